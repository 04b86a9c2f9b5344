/*
 * When a world is re-created from the world selection list, reads the source world's challenge
 * settings so the new world starts with the same challenge. The hook runs before vanilla
 * re-creation, finds challenge_data.dat under the Overworld's data folder, decodes its "data"
 * compound with ChallengeSavedData.CODEC and copies the result into the static pending fields of
 * SingleBiomeAPI, which world creation reads later. Every failure is logged or ignored and never
 * thrown, so vanilla re-creation always goes on.
 */
package com.obvotra.singlebiome.Utilities.Mixins.server;

import com.obvotra.singlebiome.Main.SingleBiomeChallenge;
import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;

import java.io.File;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldSelectionList.WorldListEntry.class)
public abstract class ReCreateWorldMixin {
    /**
     * Supplies the level id that locates the source world's save folder.
     */
    @Shadow @Final private LevelSummary summary;

    @Inject(method = "recreateWorld", at = @At("HEAD"))
    private void singlebiome$copyChallengeDataOnRecreate(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        String levelId = this.summary.getLevelId();

        // try-with-resources closes the storage access once the file has been read, including on
        // early returns.
        try (LevelStorageSource.LevelStorageAccess access = mc.getLevelSource().createAccess(levelId)) {
            File dataFile = access.getDimensionPath(Level.OVERWORLD)
                    .resolve("data").resolve("singlebiomechallenge").resolve("challenge_data.dat").toFile();

            if (!dataFile.exists()) {
                // Silently return if the file just doesn't exist (e.g. normal world)
                return;
            }

            // unlimitedHeap puts no size cap on the NBT read.
            CompoundTag root = NbtIo.readCompressed(dataFile.toPath(), NbtAccounter.unlimitedHeap());

            // Check if 'data' exists and has content before parsing
            if (!root.contains("data")) {
                SingleBiomeChallenge.LOGGER.warn("Single Biome Challenge: Found challenge_data.dat but no valid 'data' compound");
                return;
            }

            // contains can be true while the entry is not a compound, in which case getCompound
            // returns an empty Optional, hence this second check.
            Optional<CompoundTag> dataTagOpt = root.getCompound("data");
            if (dataTagOpt.isEmpty()) {
                SingleBiomeChallenge.LOGGER.warn("Single Biome Challenge: Found challenge_data.dat but no valid 'data' compound");
                return;
            }
            CompoundTag dataTag = dataTagOpt.get();

            // resultOrPartial logs any decode error and still passes on a partial result if the
            // codec produced one.
            ChallengeSavedData.CODEC.parse(NbtOps.INSTANCE, dataTag)
                    .resultOrPartial(err -> SingleBiomeChallenge.LOGGER.error("Single Biome Challenge: Failed to parse re-create data: {}", err))
                    .ifPresent(data -> {
                        SingleBiomeAPI.pendingBiome = data.getSingleBiomeId();
                        SingleBiomeAPI.pendingCrossDimension = data.isCrossDimension();
                        SingleBiomeAPI.pendingStartingDimension = data.getStartingDimension();

                        // Clearing first stops challenges left over from an earlier edit or
                        // re-create from piling up alongside the copied ones.
                        SingleBiomeAPI.pendingChallenges.clear();
                        SingleBiomeAPI.pendingChallenges.addAll(data.getChallenges());

                        SingleBiomeChallenge.LOGGER.info("Single Biome Challenge: Successfully cloned challenge settings for: {}", levelId);
                    });

        } catch (Exception e) {
            SingleBiomeChallenge.LOGGER.error("Single Biome Challenge: Critical error during world re-creation data sync.", e);
        }
    }
}
