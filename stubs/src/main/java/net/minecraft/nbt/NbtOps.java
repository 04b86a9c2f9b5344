// Stand-in for Minecraft's NbtOps: codec values as tags (booleans as ByteTag, maps as CompoundTag).
package net.minecraft.nbt;

import java.util.*;

import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override public Tag create(Object plain) {
        if (plain instanceof String s) return StringTag.valueOf(s);
        if (plain instanceof Boolean b) return ByteTag.valueOf(b);
        if (plain instanceof Byte b) return ByteTag.valueOf(b);
        if (plain instanceof Integer i) return IntTag.valueOf(i);
        if (plain instanceof List<?> l) {
            ListTag list = new ListTag();
            for (Object o : l) list.add(create(o));
            return list;
        }
        if (plain instanceof Map<?, ?> m) {
            CompoundTag tag = new CompoundTag();
            m.forEach((k, v) -> tag.put((String) k, create(v)));
            return tag;
        }
        // Longs, shorts, floats, doubles and arrays end here, though Minecraft's NbtOps makes tags
        // for them.
        throw new IllegalArgumentException("No tag for " + plain);
    }

    @Override public Object unwrap(Tag tag) {
        if (tag instanceof StringTag s) return s.value();
        if (tag instanceof ByteTag b) return b.value();
        if (tag instanceof IntTag i) return i.value();
        if (tag instanceof ListTag l) return l.stream().map(this::unwrap).toList();
        if (tag instanceof CompoundTag c) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String k : c.keySet()) map.put(k, unwrap(c.get(k)));
            return map;
        }
        return tag;
    }
}
