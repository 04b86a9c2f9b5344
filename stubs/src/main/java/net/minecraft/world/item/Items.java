// Stand-in for Minecraft's Items: constants looked up from BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only twelve items, looked up by id, while Minecraft's Items creates and registers each one.
 */
public final class Items {
    public static final Item AIR = get("air"), DIAMOND = get("diamond"), IRON_INGOT = get("iron_ingot"), GOLD_INGOT = get("gold_ingot"),
            EMERALD = get("emerald"), COAL = get("coal"), STICK = get("stick"), APPLE = get("apple"), BREAD = get("bread"),
            ENDER_PEARL = get("ender_pearl"), BLAZE_ROD = get("blaze_rod"), REDSTONE = get("redstone");

    private static Item get(String path) { return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path)); }
}
