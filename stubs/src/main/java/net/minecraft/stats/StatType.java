// Stand-in for Minecraft's StatType: a family of stats keyed by a value (entity type, custom id).
package net.minecraft.stats;

import java.util.function.Function;

public class StatType<T> {
    private final String name;
    private final Function<T, Object> idOf;

    public StatType(String name, Function<T, Object> idOf) { this.name = name; this.idOf = idOf; }
    /**
     * Names read like "killed/minecraft:zombie" here, unlike Minecraft's
     * "minecraft.killed:minecraft.zombie".
     */
    public Stat<T> get(T value) { return new Stat<>(this, value, name + "/" + idOf.apply(value)); }
}
