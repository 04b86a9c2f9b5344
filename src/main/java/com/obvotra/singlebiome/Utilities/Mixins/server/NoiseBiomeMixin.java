package com.obvotra.singlebiome.Utilities.Mixins.server;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Utilities.events.WorldLoadHandler;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.TheEndBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({MultiNoiseBiomeSource.class, TheEndBiomeSource.class})
public abstract class NoiseBiomeMixin {

    // Runs at RETURN so the vanilla biome is already computed and can be inspected before it is
    // replaced.
    @Inject(method = "getNoiseBiome", at = @At("RETURN"), cancellable = true)
    private void singlebiome$forceUniversalBiome(int x, int y, int z, Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> cir) {
        // Only when a target biome override has been set up
        if (WorldLoadHandler.targetBiomeOverride != null) {
            // The End source is also targeted by this mixin but is deliberately left unchanged
            // here, so End generation keeps its own biomes.
            if ((Object) this instanceof TheEndBiomeSource) {
                return;
            }
            Holder<Biome> originalBiome = cir.getReturnValue();
            // A warped forest result keeps its vanilla biome even when an override is active.
            if (Variables.isWarpedForest(originalBiome)) return; // Leave warped forest biomes untouched
            // The Overworld's source always takes the override; the Nether's only while
            // crossDimensionBiome is on, otherwise the vanilla biome returned above stands.
            if(Variables.crossDimensionBiome || (Object) this == Variables.overworldBiomeSource) {
                cir.setReturnValue(WorldLoadHandler.targetBiomeOverride);
            }
        }
    }
}
