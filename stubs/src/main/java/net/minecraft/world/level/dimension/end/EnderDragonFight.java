// Stand-in for Minecraft's EnderDragonFight: the End's dragon state and its exit portal.
package net.minecraft.world.level.dimension.end;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class EnderDragonFight {
    private final ServerLevel level;
    private boolean previouslyKilled;

    /** A fresh End gets the unlit exit portal, as when a fight first starts. */
    public EnderDragonFight(ServerLevel level, boolean previouslyKilled, boolean fresh) {
        this.level = level;
        this.previouslyKilled = previouslyKilled;
        if (fresh) spawnExitPortal(false);
    }

    public boolean hasPreviouslyKilledDragon() { return previouslyKilled; }

    /** Host: the dragon dies; the kill is recorded and the lit exit portal opens. */
    public void killDragon() {
        // No end gateway or dragon egg appears, unlike Minecraft, which adds a gateway each kill
        // and the egg once.
        previouslyKilled = true;
        spawnExitPortal(true);
    }

    // Bedrock floor and rim with a centre pillar on top of the island at 0,0; the ring inside is portal or air.
    private void spawnExitPortal(boolean active) {
        int y = level.getChunkSource().getGenerator().getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0);
        BlockState bedrock = Blocks.BEDROCK.defaultBlockState(), inner = (active ? Blocks.END_PORTAL : Blocks.AIR).defaultBlockState();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                int d = dx * dx + dz * dz;
                if (d > 12) continue;
                level.setBlock(new BlockPos(dx, y - 1, dz), bedrock, 3);
                level.setBlock(new BlockPos(dx, y, dz), d == 0 || d > 6 ? bedrock : inner, 3);
            }
        }
        for (int i = 1; i <= 3; i++) level.setBlock(new BlockPos(0, y + i, 0), bedrock, 3);
    }
}
