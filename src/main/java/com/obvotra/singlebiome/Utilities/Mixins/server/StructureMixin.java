/*
 * Lets structures generate regardless of biome while the cross-dimension biome option is on, by
 * cutting Structure.isValidBiome short at its head to return true; otherwise the vanilla check
 * runs unchanged.
 */
package com.obvotra.singlebiome.Utilities.Mixins.server;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;

import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Structure.class)
public class StructureMixin {

    @Inject(method = "isValidBiome", at = @At("HEAD"), cancellable = true)
    private static void singlebiome$forceValidStructures(Structure.GenerationStub structureStub, Structure.GenerationContext context, CallbackInfoReturnable<Boolean> cir) {
        // With the cross-dimension biome active, every biome counts as valid for structures
        if (Variables.crossDimensionBiome) {
            // Cancelling here skips vanilla's biome lookup, so one forced biome can still host
            // every structure type.
            cir.setReturnValue(true);
        }
    }
}
