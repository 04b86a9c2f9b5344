/*
 * Tracks each player's progress toward the requirements that unlock each dimension and saves newly
 * met requirements to the world's challenge data. An in-memory cache maps a dimension id to its
 * requirement strings and done flags. It is built from saved data on server start and emptied on
 * stop. Once a second, each player is checked for held items, blocks, the current biome and the
 * enclosing structure; mob requirements are checked as kills happen. Each new completion is
 * written to disk and the cache is rebuilt from disk. When the Overworld becomes fully unlocked
 * for an End start, the End exit portal is restored.
 */
package com.obvotra.singlebiome.Utilities.events;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;
import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;
import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.end.EnderDragonFight;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID)
public class ChallengeProgressManager {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Progress is read from the data attached to the Overworld, so completions saved in
        // earlier sessions start out marked done.
        ChallengeSavedData data = ChallengeSavedData.get(event.getServer().overworld());
        rebuildCache(data);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The cache is static, so clearing it stops one world's progress from carrying into the
        // next world started in the same process.
        Variables.PROGRESS_CACHE.clear();
    }

    /**
     * Replaces the whole cache with one map per challenge. Each requirement is true only if its
     * exact string is in that dimension's saved completion list. A dimension with no saved list
     * gets all false, and saved completions not named by the challenge are dropped. If two
     * challenges share a dimension id, the later one replaces the earlier.
     */
    public static void rebuildCache(ChallengeSavedData data) {
        Variables.PROGRESS_CACHE.clear();
        for (DimensionChallenge challenge : data.getChallenges()) {
            Map<String, Boolean> requirementsMap = new ConcurrentHashMap<>();
            List<String> completedOnDisk = data.getCompletedRequirements().getOrDefault(challenge.dimensionId(), List.of());

            for (String req : challenge.requirements()) {
                requirementsMap.put(req, completedOnDisk.contains(req));
            }
            Variables.PROGRESS_CACHE.put(challenge.dimensionId(), requirementsMap);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs the scan once every 20 ticks of the player's own tick counter, which is about once
        // a second at the normal tick rate.
        if (player.tickCount % 20 != 0) return;

        boolean didUnlockSomething = false;
        // Read before the pass, so the Overworld's unlock is handled only by the pass that
        // completes it.
        boolean overworldWasUnlocked = Variables.isDimensionFullyUnlocked("minecraft:overworld");

        for (Map.Entry<String, Map<String, Boolean>> dimensionEntry : Variables.PROGRESS_CACHE.entrySet()) {
            String dimensionId = dimensionEntry.getKey();
            Map<String, Boolean> requirements = dimensionEntry.getValue();

            for (Map.Entry<String, Boolean> reqEntry : requirements.entrySet()) {
                if (reqEntry.getValue()) continue;

                String reqString = reqEntry.getKey();
                // A requirement is an id with an optional "#count": "minecraft:diamond#3" gives id
                // minecraft:diamond and target 3, while "minecraft:diamond" alone gives target 1.
                // A suffix that is not a number throws NumberFormatException.
                String[] parts = reqString.split("#");
                Identifier reqId = Identifier.parse(parts[0]);

                int targetAmount = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                boolean justUnlocked = false;

                // 1. Check Items
                if (BuiltInRegistries.ITEM.containsKey(reqId)) {
                    Item targetItem = BuiltInRegistries.ITEM.getValue(reqId);
                    if (countPlayerItems(player, targetItem) >= targetAmount) justUnlocked = true;

                    // 2. Check Blocks
                } else if (BuiltInRegistries.BLOCK.containsKey(reqId)) {
                    Block targetBlock = BuiltInRegistries.BLOCK.getValue(reqId);
                    // A block is counted through its item form. A block with no item maps to air,
                    // which countPlayerItems counts as 0, so that requirement is never met.
                    if (countPlayerItems(player, targetBlock.asItem()) >= targetAmount) justUnlocked = true;

                    // 3. Check Biomes
                } else if (player.level().getBiome(player.blockPosition()).is(ResourceKey.create(Registries.BIOME, reqId))) {
                    justUnlocked = true;

                    // 4. Check Structures
                } else if (player.level().getLevel().structureManager().getStructureWithPieceAt(
                        player.blockPosition(), holder -> holder.is(ResourceKey.create(Registries.STRUCTURE, reqId))).isValid()) {
                    justUnlocked = true;
                }

                if (justUnlocked) {
                    // The flag is set in the live map at once, so a later entry in this same pass
                    // does not act on it again. The save records it on disk.
                    requirements.put(reqString, true);
                    ChallengeSavedData data = ChallengeSavedData.get(player.level().getLevel());
                    data.markRequirementComplete(dimensionId, reqString);
                    didUnlockSomething = true;
                }
            }
        }

        if (didUnlockSomething) {
            ChallengeSavedData data = ChallengeSavedData.get(player.level().getLevel());
            // Rebuilding from disk after the loop keeps the cache matching what was saved.
            rebuildCache(data);
            if (!overworldWasUnlocked) handleOverworldUnlockIfNeeded(player, data);
        }
    }

    /**
     * Acts only for a world whose saved starting dimension is the End and whose Overworld
     * requirements are all done. The portal is restored now if the End's dragon fight exists;
     * otherwise a saved flag asks for the restore later. In both cases the player's respawn point
     * is cleared and they are told.
     */
    public static void handleOverworldUnlockIfNeeded(ServerPlayer player, ChallengeSavedData data) {
        if (!"minecraft:the_end".equals(data.getStartingDimension())) return;
        if (!Variables.isDimensionFullyUnlocked("minecraft:overworld")) return;

        ServerLevel endLevel = player.level().getServer().getLevel(Level.END);
        if (endLevel == null) return;

        EnderDragonFight fight = endLevel.getDragonFight();

        if (fight != null) {
            // Dragon fight already loaded — restore the portal now
            WorldLoadHandler.tryDeferredEndPortalRestore(endLevel, data);
        } else {
            // Dragon fight not loaded yet — flag the restore for later
            data.setPendingEndPortalRestore(true);
            data.setDirty();
        }

        player.setRespawnPosition(null, false);
        player.sendSystemMessage(Component.literal(
                "§aThe Overworld has been unlocked! Jump through the End portal to return there."
        ));
    }

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        // Kill progress is tracked only on the server side.
        if (event.getEntity().level().isClientSide()) return;

        // Only deaths whose damage source entity is a server player count toward kill
        // requirements.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;

        Identifier killedEntityId = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());
        String killedEntityString = killedEntityId.toString();

        boolean didUnlockSomething = false;
        boolean overworldWasUnlocked = Variables.isDimensionFullyUnlocked("minecraft:overworld");

        for (Map.Entry<String, Map<String, Boolean>> dimensionEntry : Variables.PROGRESS_CACHE.entrySet()) {
            String dimensionId = dimensionEntry.getKey();
            Map<String, Boolean> requirements = dimensionEntry.getValue();

            for (Map.Entry<String, Boolean> reqEntry : requirements.entrySet()) {
                if (reqEntry.getValue()) continue;

                String reqString = reqEntry.getKey();
                String[] parts = reqString.split("#");
                String targetMobId = parts[0];

                int targetAmount = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;

                // Mob requirements use the same "id#count" form and are matched by exact string:
                // "minecraft:zombie#5" matches only kills of minecraft:zombie.
                if (targetMobId.equals(killedEntityString)) {
                    int currentKills = player.getStats().getValue(Stats.ENTITY_KILLED.get(event.getEntity().getType()));

                    // The one added counts the kill being handled. With a target of 5 and a stored
                    // stat of 4, 4 + 1 >= 5 completes the requirement.
                    if (currentKills + 1 >= targetAmount) {
                        requirements.put(reqString, true);
                        ChallengeSavedData data = ChallengeSavedData.get(player.level().getLevel());
                        data.markRequirementComplete(dimensionId, reqString);
                        didUnlockSomething = true;
                    }
                }
            }
        }

        if (didUnlockSomething) {
            ChallengeSavedData data = ChallengeSavedData.get(player.level().getLevel());
            rebuildCache(data);
            if (!overworldWasUnlocked) handleOverworldUnlockIfNeeded(player, data);
        }
    }

    // Counts the target item across the player's whole inventory
    private static int countPlayerItems(ServerPlayer player, Item targetItem) {
        // A null or air target yields 0, so a requirement for either is never met by counting.
        if (targetItem == null || targetItem == Items.AIR) return 0;

        int total = 0;

        // Adds the stack sizes of every matching slot: stacks of 64 and 10 count as 74 against a
        // target of 70.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(targetItem)) {
                total += stack.getCount();
            }
        }
        return total;
    }
}
