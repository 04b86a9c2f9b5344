package com.obvotra.singlebiome.Utilities.client.api;

import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pending Single Biome Challenge settings used when a world is created.
 */
public final class SingleBiomeAPI {
    /**
     * This holds the name of an unknown dimension until it gets resolved.
     */
    public static String pendingLockedDimension = "";

    /**
     * Mutable shared list; clearPending empties it in place rather than replacing it, so outside
     * references stay valid.
     */
    public static final List<String> pendingRequirements = new ArrayList<>();
    /**
     * The ResourceLocation string of the biome to be locked.
     * Format: "namespace:biome_path"
     */
    public static String pendingBiome = "";

    /**
     * The ResourceLocation string of the structure to be locked.
     * Format: "namespace:structure_path"
     */
    public static String pendingStructure = "";

    /**
     * The Resource of the dimension the challenge starts in.
     * Default is "minecraft:overworld".
     * Options: "minecraft:the_nether", "minecraft:the_end", or any modded levelstem id.
     */
    public static String pendingStartingDimension = "minecraft:overworld";

    /**
     * Same in-place rule as pendingRequirements: callers clear and refill this list instead of
     * reassigning it.
     */
    public static final List<DimensionChallenge> pendingChallenges = new ArrayList<>();

    /**
     * A boolean toggle used to ensure that no matter what biome/dimension you're in, you only get your locked biome through worldgen.
     */
    public static boolean pendingCrossDimension = false;

    /**
     * Resets the pending configuration (the starting dimension is kept).
     */
    public static void clearPending() {
        pendingBiome = "";
        pendingStructure = "";
        pendingLockedDimension = "";
        pendingRequirements.clear();
        pendingChallenges.clear();
        pendingCrossDimension = false;
    }

    /**
     * Utility method to detect the namespace from a ResourceLocation string.
     * @param id The formatted string (e.g., "modid:path").
     * @return The namespace "modid", or "minecraft" if there is none.
     */
    public static String detectNamespace(String id) {
        // Splits at the first colon only, so "a:b:c" gives "a"; null or colon-free input falls
        // back to "minecraft".
        if (id != null && id.contains(":")) {
            return id.substring(0, id.indexOf(":"));
        }
        return "minecraft";
    }
}
