/*
 * While WorldLoadHandler.targetBiomeOverride is set, makes the client's uncached noise-biome
 * lookup return that biome for every position. When the override is null, the vanilla result is
 * left unchanged.
 */
package com.obvotra.singlebiome.Utilities.Mixins.client;

import com.obvotra.singlebiome.Utilities.events.WorldLoadHandler;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public class ClientBiomeMixin {

    /**
     * Injecting at RETURN lets vanilla compute its result first, and replacing that result with
     * setReturnValue needs cancellable = true.
     */
    @Inject(method = "getUncachedNoiseBiome", at = @At("RETURN"), cancellable = true)
    private void singlebiome$fakeClientBiome(int x, int y, int z, CallbackInfoReturnable<Holder<Biome>> cir) {
        if (WorldLoadHandler.targetBiomeOverride != null) {
            cir.setReturnValue(WorldLoadHandler.targetBiomeOverride);
        }
    }
}
