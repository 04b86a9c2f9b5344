// Stand-in for Minecraft's EntityType: a mob kind, named by its BuiltInRegistries.ENTITY_TYPE id.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType<T extends Entity> {
    public static final EntityType<?> PLAYER = get("player"), ENDER_DRAGON = get("ender_dragon");

    private static EntityType<?> get(String path) { return BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace(path)); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
