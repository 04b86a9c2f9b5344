// Stand-in for Minecraft's StructureStart: a placed structure with its 24x24 (all heights) piece box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, BlockPos.ZERO);
    public static final int SIZE = 24;
    private final Holder<Structure> structure;
    private final BlockPos corner;

    public StructureStart(Holder<Structure> structure, BlockPos corner) { this.structure = structure; this.corner = corner; }
    public boolean isValid() { return structure != null; }
    public Holder<Structure> getStructure() { return structure; }
    /** The centre of the piece box. */
    public BlockPos getCenter() { return corner.offset(SIZE / 2, 0, SIZE / 2); }
    public boolean isInside(BlockPos p) {
        return isValid() && p.getX() >= corner.getX() && p.getX() < corner.getX() + SIZE && p.getZ() >= corner.getZ() && p.getZ() < corner.getZ() + SIZE;
    }
}
