// Stand-in for Minecraft's Holder: a registry value with its key (no key when wrapped unregistered).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    boolean is(ResourceKey<T> key);
    boolean is(Identifier id);
    Optional<ResourceKey<T>> unwrapKey();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public boolean is(ResourceKey<T> key) { return this.key == key; }
        @Override public boolean is(Identifier id) { return key != null && key.identifier().equals(id); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    }
}
