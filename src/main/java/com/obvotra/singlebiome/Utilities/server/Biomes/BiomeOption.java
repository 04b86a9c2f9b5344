/*
 * Builds the biome choices for the create-world screen from the biome registry of the world being
 * set up. Each biome key becomes a record holding the full id and a prettified display name, and
 * the list is sorted by display name.
 */
package com.obvotra.singlebiome.Utilities.server.Biomes;

import com.obvotra.singlebiome.Utilities.server.ChallengeOption;
import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.registries.Registries;

public record BiomeOption(String id, String displayName) implements ChallengeOption {

        /**
         * lookupOrThrow throws if the world's load context has no biome registry. Sorting uses the
         * display name, so the order can differ from the id order.
         */
        public static List<BiomeOption> getAllBiomeOptions(CreateWorldScreen createWorldScreen) {
            return createWorldScreen.getUiState().getSettings().worldgenLoadContext()
                    .lookupOrThrow(Registries.BIOME)
                    .listElementIds()
                    .map(key -> {
                        String id = key.identifier().toString();
                        String display = PrettifyString.prettifyName(id);
                        return new BiomeOption(id, display);
                    })
                    .sorted(Comparator.comparing(BiomeOption::displayName))
                    .collect(Collectors.toList());
        }
}
