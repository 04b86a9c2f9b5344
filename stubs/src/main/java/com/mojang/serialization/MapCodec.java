// Stand-in for DataFixerUpper's MapCodec: one named record field; an absent optional field reads as its default (not written).
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(String name, Codec<A> codec, boolean optional, A defaultValue) {
    public A read(Map<?, ?> in) {
        if (!in.containsKey(name)) {
            if (optional) return defaultValue;
            throw new IllegalArgumentException("No key " + name);
        }
        try {
            return codec.read(in.get(name));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(name + ": " + e.getMessage());
        }
    }

    public void write(A value, Map<String, Object> out) { if (!optional || !Objects.equals(value, defaultValue)) out.put(name, codec.write(value)); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
