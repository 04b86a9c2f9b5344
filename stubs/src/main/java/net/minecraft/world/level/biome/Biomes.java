// Stand-in for Minecraft's Biomes: biome keys, grouped per dimension for the biome sources.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = k("plains"), FOREST = k("forest"), BIRCH_FOREST = k("birch_forest"),
            DARK_FOREST = k("dark_forest"), DESERT = k("desert"), TAIGA = k("taiga"), SNOWY_PLAINS = k("snowy_plains"),
            JUNGLE = k("jungle"), SAVANNA = k("savanna"), SWAMP = k("swamp"), BADLANDS = k("badlands"),
            MUSHROOM_FIELDS = k("mushroom_fields"), OCEAN = k("ocean"), BEACH = k("beach"),
            NETHER_WASTES = k("nether_wastes"), CRIMSON_FOREST = k("crimson_forest"), WARPED_FOREST = k("warped_forest"),
            SOUL_SAND_VALLEY = k("soul_sand_valley"), BASALT_DELTAS = k("basalt_deltas"),
            THE_END = k("the_end"), SMALL_END_ISLANDS = k("small_end_islands"), END_MIDLANDS = k("end_midlands"),
            END_HIGHLANDS = k("end_highlands"), END_BARRENS = k("end_barrens");
    /**
     * These per-dimension lists have no counterpart in Minecraft's Biomes, which only declares
     * keys.
     */
    public static final List<ResourceKey<Biome>> OVERWORLD_BIOMES = List.of(PLAINS, FOREST, BIRCH_FOREST, DARK_FOREST, DESERT, TAIGA,
            SNOWY_PLAINS, JUNGLE, SAVANNA, SWAMP, BADLANDS, MUSHROOM_FIELDS, OCEAN, BEACH);
    public static final List<ResourceKey<Biome>> NETHER_BIOMES = List.of(NETHER_WASTES, CRIMSON_FOREST, WARPED_FOREST, SOUL_SAND_VALLEY, BASALT_DELTAS);
    // The central biome first, then the outer ones.
    public static final List<ResourceKey<Biome>> END_BIOMES = List.of(THE_END, SMALL_END_ISLANDS, END_MIDLANDS, END_HIGHLANDS, END_BARRENS);

    /**
     * Any dimension other than the Nether or the End gets the overworld list.
     */
    public static List<ResourceKey<Biome>> of(ResourceKey<Level> dimension) {
        return dimension == Level.NETHER ? NETHER_BIOMES : dimension == Level.END ? END_BIOMES : OVERWORLD_BIOMES;
    }

    private static ResourceKey<Biome> k(String path) { return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(path)); }
}
