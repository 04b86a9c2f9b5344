/*
 * Registers the server-side handler for toggle packets sent by clients. The handler moves each
 * packet onto the server's main thread and drops it unless the sender has owner permission or the
 * cheats config flag is on. It then marks a requirement complete or resets it in the challenge
 * data, which is always read from the overworld. It rebuilds the progress cache after every
 * accepted change.
 */
package com.obvotra.singlebiome.Utilities.network;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.Config;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;
import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;
import com.obvotra.singlebiome.Utilities.events.ChallengeProgressManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID)
public class NetworkHandler {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The registrar is scoped to the mod id, so the payload type is registered under this mod.
        final PayloadRegistrar registrar = event.registrar(SingleBiomeChallenge.MODID);

        registrar.playToServer(
            ToggleChallengePayload.TYPE,
            ToggleChallengePayload.STREAM_CODEC,
            (payload, context) -> {
                // Saved data and player state are touched inside enqueueWork, so the change runs
                // on the main server thread and not on the network thread.
                context.enqueueWork(() -> {
                    var contextPlayer = context.player();
                    // Senders that are not server players give no one to check permissions for, so
                    // the packet is dropped silently.
                    if (!(contextPlayer instanceof ServerPlayer player)) return;

                    // Permission check: admin OR cheats-enabled
                    boolean allowed = player.permissions().hasPermission(Permissions.COMMANDS_OWNER) || Config.CHEATS_ENABLED.get();

                    if (!allowed) {
                        // Not allowed: ignore
                        return;
                    }

                    // Any dimension the player stands in leads to the same overworld data, so all
                    // dimensions share one store.
                    var level = player.level().getLevel();
                    var server = level.getServer();
                    var overworld = server.overworld();

                    // Get the saved data object
                    var data = ChallengeSavedData.get(overworld);
                    // Apply the requested change

                    if(payload.state()) {
                    data.markRequirementComplete(payload.dimension(), payload.requirement());
                    } else{
                    data.resetRequirement(payload.dimension(), payload.requirement());
                    }

                    // Runs the overworld-unlock handling only when this change completes an
                    // overworld requirement and the overworld then counts as fully unlocked.
                    String overworldId = Level.OVERWORLD.identifier().toString();
                    // Resets never trigger unlock handling, and neither does completing a
                    // requirement for another dimension such as the nether.
                    if (payload.state() && overworldId.equals(payload.dimension()) && Variables.isDimensionFullyUnlocked(overworldId)) {
                        ChallengeProgressManager.handleOverworldUnlockIfNeeded(player, data);
                    }

                    // The cache is rebuilt after resets as well as completions, so it follows
                    // every accepted change.
                    ChallengeProgressManager.rebuildCache(data);
                });
            }
        );
    }
}
