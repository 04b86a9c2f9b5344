// Stand-in for Minecraft's Structure: its dimension and the biomes it may start in.
package net.minecraft.world.level.levelgen.structure;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class Structure {
    private final ResourceKey<Level> dimension;
    private final Set<ResourceKey<Biome>> biomes;

    public Structure(ResourceKey<Level> dimension, Set<ResourceKey<Biome>> biomes) { this.dimension = dimension; this.biomes = biomes; }
    public ResourceKey<Level> dimension() { return dimension; }
    public Set<ResourceKey<Biome>> biomes() { return biomes; }

    /** Whether the biome at the stub's position (through the generator's biome source) is one of the structure's biomes. */
    public static boolean isValidBiome(GenerationStub stub, GenerationContext context) {
        BlockPos p = stub.position();
        return context.chunkGenerator().getBiome(p.getX(), p.getY(), p.getZ()).unwrapKey().filter(context.structure().biomes()::contains).isPresent();
    }

    public record GenerationStub(BlockPos position) {}
    public record GenerationContext(ChunkGenerator chunkGenerator, Structure structure) {}
}
