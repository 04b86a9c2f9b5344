// Stand-in for Minecraft's Blocks: constants looked up from BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only 24 blocks, looked up by id, while Minecraft's Blocks constructs and registers each one.
 */
public final class Blocks {
    public static final Block AIR = get("air"), STONE = get("stone"), DIRT = get("dirt"), GRASS_BLOCK = get("grass_block"),
            PODZOL = get("podzol"), MYCELIUM = get("mycelium"), SAND = get("sand"), RED_SAND = get("red_sand"), SNOW_BLOCK = get("snow_block"),
            COBBLESTONE = get("cobblestone"), OAK_LOG = get("oak_log"), DIAMOND_ORE = get("diamond_ore"), BEDROCK = get("bedrock"),
            OBSIDIAN = get("obsidian"), WATER = get("water"), LAVA = get("lava"), NETHERRACK = get("netherrack"),
            CRIMSON_NYLIUM = get("crimson_nylium"), WARPED_NYLIUM = get("warped_nylium"), SOUL_SAND = get("soul_sand"),
            BASALT = get("basalt"), END_STONE = get("end_stone"), END_PORTAL = get("end_portal"), REDSTONE_WIRE = get("redstone_wire");

    private static Block get(String path) { return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(path)); }
}
