// Stand-in for Minecraft's BlockState: one state per block, no properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    /**
     * Only Blocks.AIR counts, while Minecraft's isAir also covers cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public FluidState getFluidState() { return block.fluid().defaultFluidState(); }
    @Override public String toString() { return block.toString(); }
}
