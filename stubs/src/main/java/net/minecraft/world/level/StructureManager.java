// Stand-in for Minecraft's StructureManager: which placed structure has a piece at a position.
package net.minecraft.world.level;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ChunkGenerator generator;

    public StructureManager(ChunkGenerator generator) { this.generator = generator; }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> predicate) {
        // Checks only the one start of pos's 128-block cell, not every start that the chunk
        // references.
        StructureStart s = generator.getStart(Math.floorDiv(pos.getX(), ChunkGenerator.CELL), Math.floorDiv(pos.getZ(), ChunkGenerator.CELL));
        return s.isInside(pos) && predicate.test(s.getStructure()) ? s : StructureStart.INVALID_START;
    }
}
