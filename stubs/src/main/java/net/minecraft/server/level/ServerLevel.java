// Stand-in for Minecraft's ServerLevel: one server dimension: generated terrain plus placed blocks.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.end.EnderDragonFight;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final Map<String, BlockState> placed = new LinkedHashMap<>();
    private final RandomSource random;
    private final EnderDragonFight dragonFight;
    private ClientLevel clientLevel;

    /** saved: this level's part of the world file, null for a new world. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(dimension);
        this.server = server;
        chunkSource = new ServerChunkCache(new ChunkGenerator(dimension, server.registryAccess()));
        // Seeded from the dimension name, so each run repeats; Minecraft's level random is not
        // seeded this way.
        random = RandomSource.create(dimension.identifier().toString().hashCode());
        CompoundTag blocks = saved == null ? new CompoundTag() : saved.getCompound("Blocks").orElseGet(CompoundTag::new);
        for (String k : blocks.keySet()) {
            blocks.getString(k).map(id -> BuiltInRegistries.BLOCK.getValue(Identifier.parse(id))).ifPresent(b -> placed.put(k, b.defaultBlockState()));
        }
        dragonFight = dimension != END ? null : new EnderDragonFight(this, saved != null && saved.getBoolean("DragonKilled").orElse(false), saved == null);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), blocks = new CompoundTag();
        placed.forEach((k, s) -> blocks.putString(k, BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString()));
        tag.put("Blocks", blocks);
        if (dragonFight != null) tag.putBoolean("DragonKilled", dragonFight.hasPreviouslyKilledDragon());
        return tag;
    }

    @Override public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return server.dataStorage(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public EnderDragonFight getDragonFight() { return dragonFight; }
    public RandomSource getRandom() { return random; }
    public StructureManager structureManager() { return chunkSource.getGenerator().structureManager(); }
    public Holder<Biome> getBiome(BlockPos pos) { return chunkSource.getGenerator().getBiome(pos.getX(), pos.getY(), pos.getZ()); }

    /** Host: the client's copy of this level, made once. */
    public ClientLevel clientLevel() {
        if (clientLevel == null) clientLevel = new ClientLevel(this);
        return clientLevel;
    }

    public LevelData.RespawnData getRespawnData() {
        // Spawn is always at x 0, z 0, and at height 64 outside the Overworld; Minecraft reads it
        // from the saved level data.
        int y = dimension() == OVERWORLD ? getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0) : 64;
        return new LevelData.RespawnData(GlobalPos.of(dimension(), new BlockPos(0, y, 0)), 0.0F, 0.0F);
    }

    /** The generator's height, raised over placed blocks. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = chunkSource.getGenerator().getHeight(type, x, z);
        while (!placed.isEmpty() && y < 320 && !getBlockState(new BlockPos(x, y, z)).isAir()) y++;
        return y;
    }

    private static String key(BlockPos p) { return p.getX() + " " + p.getY() + " " + p.getZ(); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState s = placed.get(key(pos));
        return s != null ? s : chunkSource.getGenerator().getTerrainBlock(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * The flags are ignored and no neighbour updates happen; Minecraft's setBlock uses them and
     * returns false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        placed.put(key(pos), state);
        return true;
    }
}
