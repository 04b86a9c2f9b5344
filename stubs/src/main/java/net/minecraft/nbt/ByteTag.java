// Stand-in for Minecraft's ByteTag (also holds booleans as 0/1).
package net.minecraft.nbt;

import java.io.*;

public record ByteTag(byte value) implements Tag {
    /**
     * Always allocates here; the game returns cached instances.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public static ByteTag valueOf(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }
    @Override public byte getId() { return 1; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
