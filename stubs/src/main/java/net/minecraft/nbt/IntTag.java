// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

import java.io.*;

public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    @Override public byte getId() { return 3; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
