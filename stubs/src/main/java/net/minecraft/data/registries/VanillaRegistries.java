// Stand-in for Minecraft's VanillaRegistries: the one shared worldgen RegistryAccess (biomes, structures, noise settings).
package net.minecraft.data.registries;

import static net.minecraft.world.level.biome.Biomes.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class VanillaRegistries {
    private static final RegistryAccess ACCESS = build();

    public static RegistryAccess createAccess() { return ACCESS; }

    private static RegistryAccess build() {
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        // Each key gets a bare Biome, while the game's biomes carry climate, effects and spawn
        // settings.
        for (List<ResourceKey<Biome>> l : List.of(OVERWORLD_BIOMES, NETHER_BIOMES, END_BIOMES)) for (ResourceKey<Biome> k : l) biomes.register(k, new Biome());
        MappedRegistry<Structure> s = new MappedRegistry<>(Registries.STRUCTURE);
        Set<ResourceKey<Biome>> bastion = new HashSet<>(NETHER_BIOMES);
        bastion.remove(BASALT_DELTAS);
        structure(s, "village_plains", Level.OVERWORLD, Set.of(PLAINS));
        structure(s, "village_desert", Level.OVERWORLD, Set.of(DESERT));
        structure(s, "village_savanna", Level.OVERWORLD, Set.of(SAVANNA));
        structure(s, "village_taiga", Level.OVERWORLD, Set.of(TAIGA));
        structure(s, "desert_pyramid", Level.OVERWORLD, Set.of(DESERT));
        structure(s, "jungle_pyramid", Level.OVERWORLD, Set.of(JUNGLE));
        structure(s, "swamp_hut", Level.OVERWORLD, Set.of(SWAMP));
        structure(s, "igloo", Level.OVERWORLD, Set.of(SNOWY_PLAINS));
        // Biomes are given here as explicit sets rather than the game's biome tags, and are
        // narrower: in the game, for one, pillager outposts spawn in more biomes.
        structure(s, "pillager_outpost", Level.OVERWORLD, Set.of(PLAINS, DESERT, SAVANNA, TAIGA));
        structure(s, "mansion", Level.OVERWORLD, Set.of(DARK_FOREST));
        // The game places monuments only in deep ocean biomes, not in OCEAN.
        structure(s, "monument", Level.OVERWORLD, Set.of(OCEAN));
        structure(s, "fortress", Level.NETHER, Set.copyOf(NETHER_BIOMES));
        structure(s, "bastion_remnant", Level.NETHER, bastion);
        structure(s, "end_city", Level.END, Set.of(END_HIGHLANDS, END_MIDLANDS));
        MappedRegistry<NoiseGeneratorSettings> n = new MappedRegistry<>(Registries.NOISE_SETTINGS);
        n.register(NoiseGeneratorSettings.OVERWORLD, new NoiseGeneratorSettings(SurfaceRules.byBiome(Map.of(DESERT, Blocks.SAND, BEACH, Blocks.SAND,
                BADLANDS, Blocks.RED_SAND, SNOWY_PLAINS, Blocks.SNOW_BLOCK, MUSHROOM_FIELDS, Blocks.MYCELIUM), Blocks.GRASS_BLOCK)));
        n.register(NoiseGeneratorSettings.NETHER, new NoiseGeneratorSettings(SurfaceRules.byBiome(Map.of(CRIMSON_FOREST, Blocks.CRIMSON_NYLIUM,
                WARPED_FOREST, Blocks.WARPED_NYLIUM, SOUL_SAND_VALLEY, Blocks.SOUL_SAND, BASALT_DELTAS, Blocks.BASALT), Blocks.NETHERRACK)));
        n.register(NoiseGeneratorSettings.END, new NoiseGeneratorSettings(SurfaceRules.byBiome(Map.of(), Blocks.END_STONE)));
        return RegistryAccess.of(biomes, s, n);
    }

    private static void structure(MappedRegistry<Structure> r, String path, ResourceKey<Level> dimension, Set<ResourceKey<Biome>> biomes) {
        r.register(ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(path)), new Structure(dimension, biomes));
    }
}
