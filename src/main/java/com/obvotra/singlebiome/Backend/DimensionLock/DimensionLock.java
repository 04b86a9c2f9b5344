/*
 * Cancels travel by a server-side player to any dimension whose unlock requirements in the shared
 * progress cache are not all met, and tells that player why. Other entities are never checked, and
 * travel from the End to the End is let through before any lookup.
 */
package com.obvotra.singlebiome.Backend.DimensionLock;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID)
public class DimensionLock {

    @SubscribeEvent
    public static void onDimensionTravel(EntityTravelToDimensionEvent event) {
        // Only server players are handled, so client-side copies and non-player entities pass
        // through unchanged.
        if (event.getEntity() instanceof ServerPlayer player) {
            ResourceKey<Level> fromDim = player.level().dimension();
            ResourceKey<Level> toDim = event.getDimension();
            // This string form of the target key is what PROGRESS_CACHE is keyed by.
            String targetId = toDim.identifier().toString();

            if (fromDim == Level.END && toDim == Level.END) {
                return; // Travel within the End is always allowed
            }

            // Block travel until the target dimension is fully unlocked
            if (!Variables.isDimensionFullyUnlocked(targetId)) {
                // Cancelling stops this travel attempt, and the chat message is sent only to the
                // blocked player.
                event.setCanceled(true);
                player.sendSystemMessage(Component.literal(
                        "§cThis dimension is locked! You have not met the requirements yet.\n" +
                                "Press §bJ§c to see what you need to unlock"));
            }
        }
    }
}
