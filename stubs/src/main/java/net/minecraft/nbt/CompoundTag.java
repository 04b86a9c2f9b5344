// Stand-in for Minecraft's CompoundTag: named tags, with Optional-returning typed getters.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
    public void putBoolean(String key, boolean value) { put(key, ByteTag.valueOf(value)); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> keySet() { return tags.keySet(); }
    public void remove(String key) { tags.remove(key); }
    public Optional<CompoundTag> getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty(); }
    public Optional<ListTag> getList(String key) { return tags.get(key) instanceof ListTag t ? Optional.of(t) : Optional.empty(); }
    public Optional<String> getString(String key) { return tags.get(key) instanceof StringTag t ? Optional.of(t.value()) : Optional.empty(); }

    /** Reads an IntTag or a ByteTag. */
    public Optional<Integer> getInt(String key) {
        Tag t = tags.get(key);
        // Only IntTag and ByteTag are read here; the game reads any numeric tag.
        return t instanceof IntTag i ? Optional.of(i.value()) : t instanceof ByteTag b ? Optional.of((int) b.value()) : Optional.empty();
    }

    public Optional<Boolean> getBoolean(String key) { return getInt(key).map(i -> i != 0); }
    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }
    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }
    @Override public byte getId() { return 10; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }

    /**
     * This is not the game's NBT layout, which writes the type id and then the name for each
     * entry, has no leading count and ends with a zero byte.
     */
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(tags.size());
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeUTF(e.getKey());
            out.writeByte(e.getValue().getId());
            e.getValue().write(out);
        }
    }
}
