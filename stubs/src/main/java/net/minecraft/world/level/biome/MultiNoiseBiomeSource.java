// Stand-in for Minecraft's MultiNoiseBiomeSource: picks a biome per 64-block cell from a hash.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    private final List<Holder<Biome>> biomes;

    public MultiNoiseBiomeSource(List<Holder<Biome>> biomes) { this.biomes = biomes; }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        // Ignores y and the sampler, unlike Minecraft, which picks by climate noise.
        return biomes.get(Climate.hash(x >> 4, z >> 4, 0) % biomes.size());
    }
}
