/*
 * Holds static state that other mod code sets and reads: per-dimension unlock requirements in a
 * concurrent map, plus world-generation values (a biome source, a target biome id, surface rules)
 * and flags. Only isDimensionFullyUnlocked and isWarpedForest compute anything; every other member
 * is a plain field.
 */
package com.obvotra.singlebiome.Backend.VariableStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.SurfaceRules;

/**
 * Shared state used by both client and server code.
 */
public class Variables {

    public static boolean isWarpedForest(Holder<Biome> holder) {
        return holder.is(Biomes.WARPED_FOREST);
    }

    /**
     * Unlock requirements per dimension id.
     * Inner map: requirement -> met (true/false).
     */

    public static final Map<String, Map<String, Boolean>> PROGRESS_CACHE = new ConcurrentHashMap<>();

    /**
     * Returns true when a dimension has no entry or an empty requirement map, so unknown
     * dimensions are open. Otherwise every value must be true: for {a=true, b=false} the loop
     * reaches b and returns false.
     */
    public static boolean isDimensionFullyUnlocked(String dimensionId) {
        Map<String, Boolean> requirements = PROGRESS_CACHE.get(dimensionId);
        if (requirements == null || requirements.isEmpty()) return true;
        for (boolean isUnlocked : requirements.values()) {
            if (!isUnlocked) return false;
        }
        return true;
    }

    public static boolean crossDimensionBiome = false;

    /**
     * Null until code elsewhere assigns it, as are the surface-rule fields below, so readers must
     * handle the unset case.
     */
    public static BiomeSource overworldBiomeSource = null;

    public static String targetBiomeId = null;

    public static boolean worldSpawnSet = false;

    public static SurfaceRules.RuleSource netherSurfaceRules = null;
    public static SurfaceRules.RuleSource endSurfaceRules = null;

    public static SurfaceRules.RuleSource overworldSurfaceRules = null;
}
