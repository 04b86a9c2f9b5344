/*
 * Calls the mod's API and helper classes directly in the test JVM, the way another mod would. It
 * builds biome and item option lists from the registries and works the biome selector button. It
 * also resets the pending Create World values, detects namespaces, and uses the challenge lock
 * table. reset puts all the static state these calls change back to its defaults after each test.
 */
package com.obvotra.singlebiome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.data.ChallengeData;
import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;
import com.obvotra.singlebiome.Utilities.server.Biomes.BiomeOption;
import com.obvotra.singlebiome.Utilities.server.Biomes.BiomeSelector;
import com.obvotra.singlebiome.Utilities.server.ChallengeOption;
import com.obvotra.singlebiome.Utilities.server.Items.ItemOption;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OtherModCallsTest {

    @AfterEach
    void reset() {
        // clearPending leaves the starting dimension as it was, so it is reset by hand.
        SingleBiomeAPI.clearPending();
        SingleBiomeAPI.pendingStartingDimension = "minecraft:overworld";
        ChallengeData.clear();
    }

    @Test
    void optionListsAndBiomeSelectorUseTheHostsRegistries() {
        CreateWorldScreen screen = new CreateWorldScreen(null);
        List<BiomeOption> biomes = ChallengeOption.getDynamicRegistryOptions(screen, Registries.BIOME, BiomeOption::new);
        // One option is made for each biome id in the built-in biome registry.
        assertEquals(VanillaRegistries.createAccess().lookupOrThrow(Registries.BIOME).listElementIds().count(), biomes.size());
        List<ItemOption> items = ChallengeOption.getStaticRegistryOptions(BuiltInRegistries.ITEM, ItemOption::new);
        assertTrue(items.contains(new ItemOption("minecraft:diamond", "Diamond")));
        // Sorting again by display name must give the same list.
        assertEquals(items.stream().sorted(Comparator.comparing(ItemOption::displayName)).toList(), items);

        // Starts on None with values None and Plains. Each press moves to the next value and
        // writes pendingBiome: Plains gives its id, and wrapping back to None gives "".
        CycleButton<String> selector = BiomeSelector.getBiomeSelectorButton(biomes, "None (Disabled)", List.of("None (Disabled)", "Plains"), 200, 40);
        selector.onPress();
        assertEquals("minecraft:plains", SingleBiomeAPI.pendingBiome);
        selector.onPress();
        assertEquals("", SingleBiomeAPI.pendingBiome);
    }

    @Test
    void clearPendingKeepsTheStartNamespaceFallsBackEmptyLockLocksNothing() {
        SingleBiomeAPI.pendingBiome = "minecraft:desert";
        SingleBiomeAPI.pendingCrossDimension = true;
        SingleBiomeAPI.pendingStartingDimension = "minecraft:the_end";
        SingleBiomeAPI.pendingChallenges.add(new DimensionChallenge("minecraft:the_nether", List.of("minecraft:diamond#3")));
        SingleBiomeAPI.clearPending();
        assertEquals("", SingleBiomeAPI.pendingBiome);
        assertFalse(SingleBiomeAPI.pendingCrossDimension);
        assertTrue(SingleBiomeAPI.pendingChallenges.isEmpty());
        // The starting dimension survives clearPending.
        assertEquals("minecraft:the_end", SingleBiomeAPI.pendingStartingDimension);

        // The namespace is the text before the first colon. Without a colon, or for null, it falls
        // back to minecraft.
        assertEquals("mymod", SingleBiomeAPI.detectNamespace("mymod:a:b"));
        assertEquals("minecraft", SingleBiomeAPI.detectNamespace("plains"));
        assertEquals("minecraft", SingleBiomeAPI.detectNamespace(null));

        // Only a dimension that was set is locked, and a requirement is found by its full
        // "id#amount" text.
        ChallengeData.set("minecraft:the_nether", List.of("minecraft:diamond#3"));
        assertTrue(ChallengeData.isLocked("minecraft:the_nether") && !ChallengeData.isLocked("minecraft:the_end"));
        assertTrue(ChallengeData.hasRequirement("minecraft:diamond#3"));
        ChallengeData.clear();
        // After clear, even the empty id is not locked.
        assertFalse(ChallengeData.isLocked(""));
    }
}
