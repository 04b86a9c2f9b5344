// Stand-in for Minecraft's SurfaceSystem: applies a surface rule to a column's top block.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class SurfaceSystem {
    public BlockState buildSurface(SurfaceRules.RuleSource ruleSource, Holder<Biome> biome, int x, int y, int z) {
        return ruleSource.apply(biome, x, y, z);
    }
}
