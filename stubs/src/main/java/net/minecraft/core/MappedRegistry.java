// Stand-in for Minecraft's MappedRegistry: a Registry kept in insertion order.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * No frozen-registry check here, unlike the game.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate key " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(key, value);
        byKey.put(key, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(byKey.get(key)); }
    @Override public Stream<Holder.Reference<T>> listElements() { return byKey.values().stream(); }
    @Override public Identifier getKey(T value) { return byValue.containsKey(value) ? byValue.get(value).key().identifier() : null; }
    /**
     * An unregistered value comes back as a Reference with a null key, where the game returns a
     * direct holder.
     */
    @Override public Holder<T> wrapAsHolder(T value) { return byValue.getOrDefault(value, new Holder.Reference<>(null, value)); }
}
