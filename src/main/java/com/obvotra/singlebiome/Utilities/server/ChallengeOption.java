/*
 * Contract for a selectable challenge option that has a registry id and a display name. Two static
 * factories turn a registry into a sorted list of options. One reads a dynamic worldgen registry
 * from the world being created, and the other reads a static registry directly. Both stringify
 * each key, prettify it, pass the id and display name to the given constructor, and sort the
 * result by display name.
 */
package com.obvotra.singlebiome.Utilities.server;

import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface ChallengeOption {
    // properties
    String id();
    String displayName();

    // Options from a dynamic (worldgen) registry
    static <T extends ChallengeOption> List<T> getDynamicRegistryOptions(
            CreateWorldScreen createWorldScreen,
            ResourceKey<? extends Registry<?>> registryKey,
            BiFunction<String, String, T> constructor) {

        // lookupOrThrow throws if the key names no registry in the worldgen load context. A
        // registry absent from that context, for example, fails here rather than yielding an empty
        // list.
        return createWorldScreen.getUiState().getSettings().worldgenLoadContext()
                .lookupOrThrow(registryKey)
                .listElementIds()
                .map(key -> {
                    String id = key.identifier().toString();
                    // The constructor receives the id first and the display name second, which
                    // matches the component order of the option records, for example
                    // BlockOption::new.
                    return constructor.apply(id, PrettifyString.prettifyName(id));
                })
                .sorted(Comparator.comparing(ChallengeOption::displayName))
                .collect(Collectors.toList());
    }

    // Options from a static registry
    static <T extends ChallengeOption> List<T> getStaticRegistryOptions(
            Registry<?> registry,
            BiFunction<String, String, T> constructor) {

        // Walks every entry of the registry that is passed in, with no filtering, so each
        // registered element becomes one option.
        return registry.entrySet().stream()
                .map(e -> {
                    String id = e.getKey().identifier().toString();
                    return constructor.apply(id, PrettifyString.prettifyName(id));
                })
                .sorted(Comparator.comparing(ChallengeOption::displayName))
                .collect(Collectors.toList());
    }
}
