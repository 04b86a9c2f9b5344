/*
 * Declares the mod's single config value, cheatsEnabled, which defaults to false, and builds it
 * into SPEC for registration.
 */
package com.obvotra.singlebiome.Main;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- Cheats Config ---
    public static final ModConfigSpec.BooleanValue CHEATS_ENABLED = BUILDER
            .comment("Allow creative players or players with cheats enabled to manually toggle challenge progress in the progress screen.")
            .comment("This does NOT enable commands - only the in-game GUI toggling.")
            .define("cheatsEnabled", false);

    /**
     * Static fields initialise top to bottom, so build() must stay last: a value defined after
     * this line would be missing from SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
