// Stand-in for Minecraft's TheEndBiomeSource: the_end within 1000 blocks of 0,0, outer biomes per 64-block cell beyond.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public class TheEndBiomeSource extends BiomeSource {
    private final Holder<Biome> center;
    private final List<Holder<Biome>> outer;

    public TheEndBiomeSource(Holder<Biome> center, List<Holder<Biome>> outer) { this.center = center; this.outer = outer; }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        long bx = (long) x << 2, bz = (long) z << 2;
        if (bx * bx + bz * bz < 1000L * 1000L) return center;
        // The sampler is ignored here, while Minecraft picks the outer End biomes from its noise.
        return outer.get(Climate.hash(x >> 4, z >> 4, 5) % outer.size());
    }
}
