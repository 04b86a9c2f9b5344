package com.obvotra.singlebiome.Utilities.events;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;
import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID)
public class EndPortalDeferredRestoreHandler {

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Runs on every server level load but acts only for the End, as soon as its dragon fight
        // may exist, to apply a restore flagged while the End was unloaded, once the Overworld is
        // unlocked.
        if (!(event.getLevel() instanceof ServerLevel endLevel)) return;
        if (endLevel.dimension() != Level.END) return;
        if (!Variables.isDimensionFullyUnlocked("minecraft:overworld")) return;

        ServerLevel overworld = endLevel.getServer().overworld();
        // Challenge data is always read from the Overworld's storage, so every dimension shares
        // one copy.
        ChallengeSavedData data = ChallengeSavedData.get(overworld);

        WorldLoadHandler.tryDeferredEndPortalRestore(endLevel, data);
    }


}
