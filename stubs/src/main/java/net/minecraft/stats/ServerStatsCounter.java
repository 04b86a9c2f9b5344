// Stand-in for Minecraft's ServerStatsCounter: a player's stat values, saved with the world.
package net.minecraft.stats;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;

/**
 * Saves stats to NBT, while Minecraft's own counter writes them as JSON.
 */
public class ServerStatsCounter {
    private final Map<String, Integer> values = new TreeMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat.name(), 0); }
    public void increment(Stat<?> stat, int amount) { values.merge(stat.name(), amount, Integer::sum); }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::putInt);
        return tag;
    }

    public void load(CompoundTag tag) {
        for (String k : tag.keySet()) tag.getInt(k).ifPresent(v -> values.put(k, v));
    }
}
