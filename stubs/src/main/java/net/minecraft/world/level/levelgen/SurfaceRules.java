// Stand-in for Minecraft's SurfaceRules: a rule gives a column's top block from its biome.
package net.minecraft.world.level.levelgen;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class SurfaceRules {
    public interface RuleSource {
        BlockState apply(Holder<Biome> biome, int x, int y, int z);
    }

    /** The block mapped to the biome's key, else the default. */
    public static RuleSource byBiome(Map<ResourceKey<Biome>, Block> blocks, Block otherwise) {
        return (biome, x, y, z) -> biome.unwrapKey().map(blocks::get).orElse(otherwise).defaultBlockState();
    }
}
