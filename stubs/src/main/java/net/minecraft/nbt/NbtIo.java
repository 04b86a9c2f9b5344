// Stand-in for Minecraft's NbtIo: gzip files of the host's own tag encoding (type id byte, then payload).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.*;

public final class NbtIo {
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (read(in) instanceof CompoundTag root) return root;
            throw new IOException("Root tag must be a compound: " + file);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            // Minecraft also writes an empty root name here.
            out.writeByte(tag.getId());
            tag.write(out);
        }
    }

    /**
     * Handles only types 1, 3, 8, 9 and 10; compounds are counted, not end-tag terminated as in
     * Minecraft.
     */
    private static Tag read(DataInputStream in) throws IOException {
        byte id = in.readByte();
        switch (id) {
            case 1: return ByteTag.valueOf(in.readByte());
            case 3: return IntTag.valueOf(in.readInt());
            case 8: return StringTag.valueOf(in.readUTF());
            case 9:
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in));
                return list;
            case 10:
                CompoundTag tag = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) tag.put(in.readUTF(), read(in));
                return tag;
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
