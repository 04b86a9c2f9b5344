// Stand-in for Minecraft's Stats: the stat types and custom stat ids the mod reads.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class Stats {
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>("killed", BuiltInRegistries.ENTITY_TYPE::getKey);
    public static final StatType<Identifier> CUSTOM = new StatType<>("custom", id -> id);
    public static final Identifier LEAVE_GAME = Identifier.withDefaultNamespace("leave_game");

    private Stats() {}
}
