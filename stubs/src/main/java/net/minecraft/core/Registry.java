// Stand-in for Minecraft's Registry: lookups by key, id and value over registered holders.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);
    Identifier getKey(T value);
    Stream<Holder.Reference<T>> listElements();
    Holder<T> wrapAsHolder(T value);

    default Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return listElements().map(r -> Map.entry(r.key(), r.value())).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    default boolean containsKey(Identifier id) { return get(id).isPresent(); }
    default T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }
    default Optional<T> getOptional(ResourceKey<T> key) { return get(key).map(Holder::value); }
    default Optional<Holder.Reference<T>> get(Identifier id) { return get(ResourceKey.create(key(), id)); }
    default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder.Reference::key); }
    @Override default Iterator<T> iterator() { return listElements().map(Holder::value).iterator(); }

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }
}
