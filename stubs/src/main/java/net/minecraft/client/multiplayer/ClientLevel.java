// Stand-in for Minecraft's ClientLevel: the client's copy of a server level (biomes read from it).
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    private final ServerLevel mirrored;

    public ClientLevel(ServerLevel mirrored) { super(mirrored.dimension()); this.mirrored = mirrored; }
    @Override public boolean isClientSide() { return true; }

    /** Quart coordinates; asks the mirrored level's generator, i.e. its biome source. */
    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        return mirrored.getChunkSource().getGenerator().getBiome(x << 2, y << 2, z << 2);
    }
}
