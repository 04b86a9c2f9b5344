// Stand-in for Minecraft's NBT Tag: a typed value; getId() names its type, write() its payload.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte getId();
    void write(DataOutput out) throws IOException;
}
