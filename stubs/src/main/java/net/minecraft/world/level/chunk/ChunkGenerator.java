// Stand-in for Minecraft's ChunkGenerator: plain per-dimension terrain, biomes, structure placement and locate.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Unlike Minecraft's abstract generator, which fills chunks from noise, this one computes each
 * block, height and biome on demand from per-dimension formulas and Climate.hash.
 */
public class ChunkGenerator {
    /** Structure grid: at most one structure start per CELL x CELL blocks. */
    public static final int CELL = 128;
    private static final Climate.Sampler SAMPLER = new Climate.Sampler();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess access;
    private final BiomeSource biomeSource;
    private final NoiseGeneratorSettings settings;
    private final SurfaceSystem surfaceSystem = new SurfaceSystem();
    private final List<Holder.Reference<Structure>> structures;
    private final Map<Long, StructureStart> starts = new HashMap<>();
    private final StructureManager structureManager = new StructureManager(this);

    public ChunkGenerator(ResourceKey<Level> dimension, RegistryAccess access) {
        this.dimension = dimension;
        this.access = access;
        Registry<Biome> biomes = access.lookupOrThrow(Registries.BIOME);
        List<Holder<Biome>> list = Biomes.of(dimension).stream().<Holder<Biome>>map(biomes::getOrThrow).toList();
        biomeSource = dimension == Level.END ? new TheEndBiomeSource(list.get(0), list.subList(1, list.size())) : new MultiNoiseBiomeSource(list);
        settings = access.<NoiseGeneratorSettings>lookupOrThrow(Registries.NOISE_SETTINGS).getOrThrow(dimension == Level.NETHER
                ? NoiseGeneratorSettings.NETHER : dimension == Level.END ? NoiseGeneratorSettings.END : NoiseGeneratorSettings.OVERWORLD).value();
        structures = access.<Structure>lookupOrThrow(Registries.STRUCTURE).listElements().filter(s -> s.value().dimension() == dimension).toList();
    }

    public BiomeSource getBiomeSource() { return biomeSource; }
    public StructureManager structureManager() { return structureManager; }
    public Holder<Biome> getBiome(int x, int y, int z) { return biomeSource.getNoiseBiome(x >> 2, y >> 2, z >> 2, SAMPLER); }

    /** Overworld: top solid y=63. Nether: floor ~32-36 with lava pockets under netherrack shelves (y 60-63), roof from ~118. End: island tops y=60 (centre) or 50-70 (outer). */
    public BlockState getTerrainBlock(int x, int y, int z) {
        Block b = Blocks.AIR;
        if (dimension == Level.NETHER) {
            int floor = 32 + Climate.hash(x >> 3, z >> 3, 1) % 5, roof = 118 + Climate.hash(x >> 3, z >> 3, 3) % 6;
            boolean pocket = Climate.hash(x >> 2, z >> 2, 2) % 5 == 0;
            if (y == 0 || y == 127) b = Blocks.BEDROCK;
            else if (y < 0 || y > 127) b = Blocks.AIR;
            else if (y == floor) return pocket ? Blocks.LAVA.defaultBlockState() : surface(x, y, z);
            else if (y < floor || y >= roof || pocket && y >= 60 && y <= 63) b = Blocks.NETHERRACK;
        } else if (dimension == Level.END) {
            // The End is a dome of radius 100 at 0,0, 40 blocks deep at the centre since (100 - 0)
            // * 0.4 = 40, then void out to r = 1000, then at most one island per 32-block cell.
            long r2 = (long) x * x + (long) z * z;
            int top = 60, depth;
            if (r2 < 100 * 100) depth = (int) ((100 - Math.sqrt(r2)) * 0.4);
            else if (r2 < 1000L * 1000L) return Blocks.AIR.defaultBlockState();
            else {
                int cx = Math.floorDiv(x, 32), cz = Math.floorDiv(z, 32), h = Climate.hash(cx, cz, 4), rad = 8 + (h >>> 4) % 7;
                double dx = x - (cx * 32 + 14 + (h >>> 8) % 5), dz = z - (cz * 32 + 14 + (h >>> 12) % 5), d = Math.sqrt(dx * dx + dz * dz);
                if (h % 5 >= 3 || d >= rad) return Blocks.AIR.defaultBlockState();
                top = 50 + (h >>> 16) % 21;
                depth = (int) ((rad - d) * 0.7);
            }
            if (y == top) return surface(x, y, z);
            if (y < top && y >= top - depth - 1) b = Blocks.END_STONE;
        } else {
            // The Overworld is flat: bedrock at -64, stone up to 59, dirt from 60 to 62, the biome
            // surface at 63, and air above.
            if (y == 63) return surface(x, y, z);
            if (y == -64) b = Blocks.BEDROCK;
            else if (y > -64 && y < 63) b = y >= 60 ? Blocks.DIRT : Blocks.STONE;
        }
        return b.defaultBlockState();
    }

    private BlockState surface(int x, int y, int z) { return surfaceSystem.buildSurface(settings.surfaceRule(), getBiome(x, y, z), x, y, z); }

    /** One above the highest non-air terrain block (Nether: above the roof); the bottom when the column is empty. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type argument is ignored, while Minecraft's MOTION_BLOCKING would skip blocks that
        // do not block motion.
        int min = dimension == Level.OVERWORLD ? -64 : 0;
        for (int y = 319; y >= min; y--) if (!getTerrainBlock(x, y, z).isAir()) return y + 1;
        return min;
    }

    /** The structure start of a grid cell (or INVALID_START), placed once and cached. */
    public StructureStart getStart(int cellX, int cellZ) {
        // One start per 128-block cell, chosen by hash rather than by Minecraft's spaced and
        // separated structure placement, and the corner lands 8 to 95 blocks into the cell.
        return starts.computeIfAbsent(((long) cellX << 32) ^ (cellZ & 0xffffffffL), k -> {
            if (structures.isEmpty()) return StructureStart.INVALID_START;
            Holder.Reference<Structure> s = structures.get(Climate.hash(cellX, cellZ, 6) % structures.size());
            BlockPos corner = new BlockPos(cellX * CELL + 8 + Climate.hash(cellX, cellZ, 7) % (CELL - 40), 64,
                    cellZ * CELL + 8 + Climate.hash(cellX, cellZ, 8) % (CELL - 40));
            Structure.GenerationStub stub = new Structure.GenerationStub(corner.offset(StructureStart.SIZE / 2, 0, StructureStart.SIZE / 2));
            return Structure.isValidBiome(stub, new Structure.GenerationContext(this, s.value())) ? new StructureStart(s, corner) : StructureStart.INVALID_START;
        });
    }

    /** The nearest position of the biome (within 3200 blocks) or structure start (within ~4000 blocks) with that id, at from's y. */
    public Optional<BlockPos> locate(Identifier id, BlockPos from) {
        if (access.lookupOrThrow(Registries.BIOME).containsKey(id)) {
            ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, id);
            return search(from, 32, 100, (i, j) -> getBiome(i * 32 + 16, from.getY(), j * 32 + 16).is(key) ? new BlockPos(i * 32 + 16, from.getY(), j * 32 + 16) : null);
        }
        ResourceKey<Structure> key = ResourceKey.create(Registries.STRUCTURE, id);
        if (structures.stream().noneMatch(s -> s.is(key))) return Optional.empty();
        return search(from, CELL, 32, (i, j) -> {
            StructureStart s = getStart(i, j);
            return s.isValid() && s.getStructure().is(key) ? new BlockPos(s.getCenter().getX(), from.getY(), s.getCenter().getZ()) : null;
        });
    }

    // Square rings of grid cells outward from from's cell; the nearest hit of the first ring with one.
    private static Optional<BlockPos> search(BlockPos from, int step, int rings, BiFunction<Integer, Integer, BlockPos> probe) {
        int cx = Math.floorDiv(from.getX(), step), cz = Math.floorDiv(from.getZ(), step);
        for (int r = 0; r <= rings; r++) {
            BlockPos best = null;
            long bestD = Long.MAX_VALUE;
            for (int i = -r; i <= r; i++) {
                for (int j = -r; j <= r; j += Math.abs(i) == r ? 1 : 2 * r) {
                    BlockPos p = probe.apply(cx + i, cz + j);
                    if (p == null) continue;
                    long dx = p.getX() - from.getX(), dz = p.getZ() - from.getZ();
                    if (dx * dx + dz * dz < bestD) { bestD = dx * dx + dz * dz; best = p; }
                }
            }
            if (best != null) return Optional.of(best);
        }
        return Optional.empty();
    }
}
