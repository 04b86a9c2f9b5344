package com.obvotra.singlebiome.Utilities.Mixins.server;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Utilities.events.WorldLoadHandler;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(SurfaceSystem.class)
public abstract class SurfaceRuleMixin {

    /**
     * Replaces the first RuleSource argument before buildSurface uses it, so the whole surface
     * pass runs with the swapped rules.
     */
    @ModifyVariable(method = "buildSurface", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private SurfaceRules.RuleSource singlebiome$swapSurfaceRules(SurfaceRules.RuleSource ruleSource) {
        if (!Variables.crossDimensionBiome || WorldLoadHandler.targetBiomeOverride == null) {
            return ruleSource;
        }

        // Identify the target biome type
        Holder<Biome> target = WorldLoadHandler.targetBiomeOverride;

        // Check if the Resource Key (not Registry key) matches Nether or End
        String path = target.unwrapKey()
                .map(ResourceKey::identifier)
                .map(Identifier::getPath)
                .orElse("");

        // Matching is by substring of the path, so any biome whose path contains one of these
        // words, from any namespace, counts as Nether; only the Nether's forests (crimson and
        // warped) match, not the Overworld's.
        boolean isNether = path.contains("nether") || path.contains("crimson") || path.contains("warped") || path.contains("valley") ||
                path.contains("deltas") || path.contains("wastes");

        // Apply the stored rules
        if (isNether && Variables.netherSurfaceRules != null) {
            return Variables.netherSurfaceRules;
        }
        // Checked after the Nether test, so a path matching both gets the Nether rules.
        if (path.contains("end") && Variables.endSurfaceRules != null) {
            return Variables.endSurfaceRules;
        }

        return ruleSource;
    }
}
