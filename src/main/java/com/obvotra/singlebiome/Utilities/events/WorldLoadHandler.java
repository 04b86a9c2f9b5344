/*
 * Prepares the world-level state that the challenge runs on and manages special spawns and the End
 * exit portal. When the Overworld loads, settings queued in SingleBiomeAPI are moved into the
 * saved challenge data, and static caches used for biome generation are filled. The progress cache
 * is then rebuilt. Each second, a player in the End while the Overworld is still locked has the
 * exit portal suppressed after the dragon dies, with a saved flag asking for it to be restored
 * later. A player who has never left the game is moved to the saved starting dimension at a safe
 * spot. Stopping the server resets the static state.
 */
package com.obvotra.singlebiome.Utilities.events;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;
import com.obvotra.singlebiome.Utilities.Mixins.server.EndDragonFightInvoker;
import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.end.EnderDragonFight;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID)
public class WorldLoadHandler {

    /**
     * The biome holder resolved from the saved single-biome id. It is set on Overworld load only
     * when that id names a registered biome, and it is reset to null when the server stops.
     */
    public static Holder<Biome> targetBiomeOverride = null;

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        ChallengeSavedData data = ChallengeSavedData.get(level);

        boolean dirty = false;

        // 1. Bulk sync all pending data in a single pass
        if (!SingleBiomeAPI.pendingBiome.isEmpty()) {
            data.setSingleBiomeId(SingleBiomeAPI.pendingBiome);
            SingleBiomeAPI.pendingBiome = "";
            dirty = true;
        }

        // "minecraft:overworld" counts as nothing queued. Resetting the queue to it rather than
        // null means an Overworld start never overwrites a saved starting dimension.
        if (SingleBiomeAPI.pendingStartingDimension != null && !"minecraft:overworld".equals(SingleBiomeAPI.pendingStartingDimension)) {
            data.setStartingDimension(SingleBiomeAPI.pendingStartingDimension);
            SingleBiomeAPI.pendingStartingDimension = "minecraft:overworld";
            dirty = true;
        }

        if (!SingleBiomeAPI.pendingChallenges.isEmpty()) {
            data.setChallenges(SingleBiomeAPI.pendingChallenges);
            SingleBiomeAPI.pendingChallenges.clear();
            dirty = true;
        }

        // Cross-dimension is consumed like the values above, so later loads read the saved value.
        if (SingleBiomeAPI.pendingCrossDimension) {
            data.setCrossDimension(true);
            SingleBiomeAPI.pendingCrossDimension = false;
            dirty = true;
        }

        // 2. Mark dirty so the data gets saved
        if (dirty) data.setDirty();

        // 3. Cache data for biome generation
        Registry<NoiseGeneratorSettings> noiseSettings = level.getServer()
                .registryAccess()
                .lookupOrThrow(Registries.NOISE_SETTINGS);

        // A missing noise setting leaves the cached surface rule null rather than throwing.
        Variables.netherSurfaceRules = noiseSettings.getOptional(NoiseGeneratorSettings.NETHER)
                .map(NoiseGeneratorSettings::surfaceRule).orElse(null);

        Variables.endSurfaceRules = noiseSettings.getOptional(NoiseGeneratorSettings.END)
                .map(NoiseGeneratorSettings::surfaceRule).orElse(null);

        // The cross-dimension flag is copied from saved data, so a value stored in an earlier
        // session applies here too.
        Variables.crossDimensionBiome = data.isCrossDimension();
        Variables.overworldBiomeSource = level.getChunkSource().getGenerator().getBiomeSource();

        // 4. Map the biome override (includes a pending biome applied above)
        if (!data.getSingleBiomeId().isEmpty()) {
            // An id that is not in the biome registry leaves targetBiomeOverride unchanged.
            Identifier id = Identifier.parse(data.getSingleBiomeId());
            ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, id);

            level.getServer().registryAccess().lookupOrThrow(Registries.BIOME).get(key)
                    .ifPresent(ref -> targetBiomeOverride = ref);
        }

        // 5. Build the in-memory progress cache
        ChallengeProgressManager.rebuildCache(data);
    }

    @SubscribeEvent
    public static void onPlayerTickInEnd(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // As with progress checks, this runs once every 20 player ticks, and only for players
        // standing in the End.
        if (player.tickCount % 20 != 0) {
            return;
        }

        if (player.level().dimension() != Level.END) {
            return;
        }

        ServerLevel end = player.level().getServer().getLevel(Level.END);
        if (end == null) {
            return;
        }

        // Without a dragon fight object there is no portal to change.
        EnderDragonFight fight = end.getDragonFight();
        if (fight == null) {
            return;
        }

        ChallengeSavedData data = ChallengeSavedData.get(player.level().getServer().overworld());
        boolean overworldUnlocked = Variables.isDimensionFullyUnlocked("minecraft:overworld");

        // The suppressed flag makes this run once. The pending flag lets
        // tryDeferredEndPortalRestore rebuild the portal after the Overworld unlocks.
        if (!overworldUnlocked) {
            // Overworld still locked — suppress the exit portal,
            // but only after the dragon has actually been killed
            if (!fight.hasPreviouslyKilledDragon()) {
                return;
            }

            if (data.isEndPortalSuppressed()) {
                return;
            }

            EndDragonFightInvoker invoker = (EndDragonFightInvoker) fight;
            // The vanilla exit-portal builder is called with false, which places the podium
            // without active portal blocks.
            invoker.singlebiome$spawnExitPortal(false);
            data.setEndPortalSuppressed(true);
            data.setPendingEndPortalRestore(true);

            return;
        }

        // Overworld unlocked — restore the exit portal if a restore is pending
        tryDeferredEndPortalRestore(end, data);
    }

    /**
     * Does nothing unless a restore is flagged and the End's dragon fight exists. On success it
     * rebuilds the active portal and clears both flags, so further calls do nothing.
     */
    public static void tryDeferredEndPortalRestore(ServerLevel end, ChallengeSavedData data) {
        if (!data.isPendingEndPortalRestore()) {
            return;
        }

        EnderDragonFight fight = end.getDragonFight();
        if (fight == null) {
            return;
        }

        EndDragonFightInvoker invoker = (EndDragonFightInvoker) fight;
        invoker.singlebiome$spawnExitPortal(true);
        data.setPendingEndPortalRestore(false);
        data.setEndPortalSuppressed(false);
    }

    @SubscribeEvent
    public static void onPlayerFirstTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // A zero "leave game" statistic means the player has never left, which marks their first
        // session.
        if (player.getStats().getValue(Stats.CUSTOM.get(Stats.LEAVE_GAME)) != 0) {
            return;
        }

        // The flag is static and set after the first move, so only one player per server run is
        // moved. This handler runs every tick until then.
        if (Variables.worldSpawnSet) return;

        ServerLevel overworld = player.level().getServer().overworld();
        ChallengeSavedData data = ChallengeSavedData.get(overworld);

        if ("minecraft:overworld".equals(data.getStartingDimension())) return;

        // The saved starting dimension must be a loaded level. An unknown id makes the method
        // return early.
        ResourceKey<Level> targetDim = ResourceKey.create(Registries.DIMENSION, Identifier.parse(data.getStartingDimension()));
        ServerLevel target = player.level().getServer().getLevel(targetDim);
        if (target == null) return;

        BlockPos spawn = findSafeDimensionSpawn(target);

        // Sets a forced respawn point at the found spot, so deaths send the player back to the
        // starting dimension.
        player.setRespawnPosition(
                new ServerPlayer.RespawnConfig(
                        new LevelData.RespawnData(GlobalPos.of(targetDim, spawn), 0.0F, 0.0F),
                        true
                ), false
        );

        // Adding 0.5 centres the player on the block in X and Z.
        player.teleportTo(target, spawn.getX() + 0.5, spawn.getY() + 1, spawn.getZ() + 0.5, Set.of(), 0.0F, 0.0F, true);
        Variables.worldSpawnSet = true;
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        targetBiomeOverride = null;
        Variables.overworldBiomeSource = null;
        Variables.netherSurfaceRules = null;
        Variables.endSurfaceRules = null;
        // Clearing worldSpawnSet lets the next server run move a first-time player again.
        Variables.worldSpawnSet = false;
    }

    /**
     * Tries every second block from -16 to +16 on each axis around the level's respawn position,
     * which is 17 by 17 = 289 columns. The first column with a non-lava floor and two air blocks
     * above it is used. If none qualifies, the respawn position itself is returned.
     */
    private static BlockPos findSafeDimensionSpawn(ServerLevel level) {
        if (level.dimension() == Level.END) {
            return findOuterEndIslandSpawn(level);
        }

        BlockPos center = level.getRespawnData().pos();
        for (int xOffset = -16; xOffset <= 16; xOffset += 2) {
            for (int zOffset = -16; zOffset <= 16; zOffset += 2) {
                BlockPos checkPos = center.offset(xOffset, 0, zOffset);
                BlockPos candidate;

                if (level.dimension() == Level.NETHER) {
                    candidate = findNetherFloor(level, checkPos.getX(), checkPos.getZ());
                } else {
                    // Outside the Nether, the top of the motion-blocking heightmap gives the first
                    // open block above the surface.
                    int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, checkPos.getX(), checkPos.getZ());
                    candidate = new BlockPos(checkPos.getX(), y, checkPos.getZ());
                }

                BlockState floor = level.getBlockState(candidate.below());
                boolean isLava = floor.is(Blocks.LAVA) || floor.getFluidState().is(FluidTags.LAVA);

                if (!isLava && level.getBlockState(candidate).isAir() && level.getBlockState(candidate.above()).isAir()) {
                    return candidate;
                }
            }
        }
        return center;
    }

    private static BlockPos findNetherFloor(ServerLevel level, int x, int z) {
        // A Nether column is scanned upward from y 31 to 99 for two air blocks above a solid floor
        // that is not lava or fluid. If nothing is found, y 64 is returned.
        for (int y = 31; y < 100; y++) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState floor = level.getBlockState(p.below());
            if (level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir()) {
                if (!floor.isAir() && !floor.is(Blocks.LAVA) && floor.getFluidState().isEmpty()) return p;
            }
        }
        return new BlockPos(x, 64, z);
    }

    private static BlockPos findOuterEndIslandSpawn(ServerLevel level) {
        RandomSource random = level.getRandom();
        // Makes up to 128 random tries on a ring 1024 to 1535 blocks from the origin, where the
        // outer End islands are. For example, angle 0 with radius 1200 gives x 1200, z 0, which is
        // chunk (75, 0).
        for (int i = 0; i < 128; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            int radius = 1024 + random.nextInt(512);
            int x = (int) (Math.cos(angle) * radius);
            int z = (int) (Math.sin(angle) * radius);

            // Shifting right by 4 floors the block coordinate into chunk space, so x -1 falls in
            // chunk -1.
            ChunkPos chunkPos = new ChunkPos(x >> 4, z >> 4);
            // Passing true loads or generates the chunk, so the block reads below see real
            // terrain.
            level.getChunkSource().getChunk(chunkPos.x(), chunkPos.z(), true);

            // The column is scanned downward from y 120 to 41 for a non-air floor that is not lava
            // with two air blocks above it.
            for (int y = 120; y > 40; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                BlockState below = level.getBlockState(pos.below());
                if (!below.isAir() && !below.getFluidState().is(FluidTags.LAVA) && level.getBlockState(pos).isAir() && level.getBlockState(pos.relative(Direction.UP)).isAir()) {
                    return pos;
                }
            }
        }
        // If all tries fail, end stone is placed at (1200, 63, 0) with update flags 3, which
        // notify neighbours and clients, and (1200, 65, 0) is returned.
        BlockPos fallback = new BlockPos(1200, 64, 0);
        level.setBlock(fallback.below(), Blocks.END_STONE.defaultBlockState(), 3);
        return fallback.above();
    }
}
