package com.obvotra.singlebiome.Main;

import com.obvotra.singlebiome.Utilities.client.keyboard.ModKeyBindings;
import com.obvotra.singlebiome.Utilities.client.screens.ChallengeProgressScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

// @Mod with Dist.CLIENT tells NeoForge this class should ONLY be loaded on the client.
// This guarantees that all types referenced here are resolvable on the client side.
@Mod(value = SingleBiomeChallenge.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = SingleBiomeChallenge.MODID, value = Dist.CLIENT)
public class SingleBiomeChallengeClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // This confirms the client class loaded
        SingleBiomeChallenge.LOGGER.info("SingleBiomeChallenge client setup complete");
    }

    /**
     * Key mappings must be registered during this event; OPEN_CHALLENGE_MENU is polled in
     * onPlayerTick below.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Now that this class only loads on the client, the type below will resolve correctly.
        ModKeyBindings.registerKeys(event);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Player tick fires on both sides in single player; only the client side may touch key
        // state and screens.
        if (event.getEntity().level().isClientSide()) {
            // consumeClick drains one queued press per call, so each press opens the screen once
            // rather than every tick the key is held.
            if (ModKeyBindings.OPEN_CHALLENGE_MENU.consumeClick()) {
                // Minecraft.setScreen is also a client-only call
                Minecraft.getInstance().setScreen(new ChallengeProgressScreen());
            }
        }
    }
}
