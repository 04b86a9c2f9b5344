/*
 * Builds the biome picker on the create-world screen as a cycle button over display names. Each
 * selection writes the matching biome id into SingleBiomeAPI.pendingBiome.
 */
package com.obvotra.singlebiome.Utilities.server.Biomes;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;

import java.util.List;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.Component;

public class BiomeSelector {
    public static CycleButton<String> getBiomeSelectorButton(List<BiomeOption> biomeOptions, String initialBiomeDisplay, List<String> biomeDisplayNames, int centerX, int y) {
        // The button is 240 wide and 20 high and centered on centerX, so centerX 200 places it
        // from x 80 to 320.
        return CycleButton.builder(
                        Component::literal,
                        initialBiomeDisplay)
                .withValues(biomeDisplayNames)
                .create(centerX - 120, y, 240, 20, Component.literal("Select Biome"), (btn, selectedDisplay) -> {

                    // This label only clears the pending biome if it is one of the
                    // biomeDisplayNames values. The empty string stands for no biome chosen.
                    if ("None (Disabled)".equals(selectedDisplay)) {
                        SingleBiomeAPI.pendingBiome = "";
                        return;
                    }

                    // The first option whose display name matches wins, and if none matches
                    // pendingBiome keeps its old value.
                    biomeOptions.stream()
                            .filter(opt -> opt.displayName().equals(selectedDisplay))
                            .findFirst()
                            .ifPresent(opt -> SingleBiomeAPI.pendingBiome = opt.id());
                });
    }
}
