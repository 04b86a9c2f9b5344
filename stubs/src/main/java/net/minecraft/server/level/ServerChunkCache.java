// Stand-in for Minecraft's ServerChunkCache: gives a level's generator; chunks are computed on demand.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }
    public ChunkGenerator getGenerator() { return generator; }
    /**
     * Unlike Minecraft, ignores load and loads nothing.
     */
    public ChunkPos getChunk(int x, int z, boolean load) { return new ChunkPos(x, z); }
}
