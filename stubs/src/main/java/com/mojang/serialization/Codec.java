// Stand-in for DataFixerUpper's Codec: values to plain Java values and back; a wrong type or missing required field fails.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> s, o -> cast(o, String.class));
    Codec<Integer> INT = of(i -> i, o -> cast(o, Number.class).intValue());
    Codec<Boolean> BOOL = of(b -> b, o -> o instanceof Boolean b ? b : cast(o, Number.class).intValue() != 0);

    Object write(A value);
    /** Throws IllegalArgumentException when the input does not fit. */
    A read(Object plain);

    /**
     * Encoding never returns an error result here: a failing write throws out of encodeStart,
     * while DataFixerUpper's codecs report encode failures as error results.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return DataResult.success(ops.create(write(value))); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read(ops.unwrap(input)));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }

    static <T> T cast(Object o, Class<T> type) {
        if (type.isInstance(o)) return type.cast(o);
        throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + o);
    }

    static <A> Codec<A> of(Function<A, Object> writer, Function<Object, A> reader) {
        return new Codec<>() {
            @Override public Object write(A value) { return writer.apply(value); }
            @Override public A read(Object plain) { return reader.apply(plain); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::write).toList(), o -> ((List<?>) cast(o, List.class)).stream().map(this::read).toList());
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            Map<Object, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(keys.write(k), values.write(v)));
            return out;
        }, o -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) cast(o, Map.class)).forEach((k, v) -> out.put(keys.read(k), values.read(v)));
            return out;
        });
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this, false, null); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(name, this, true, defaultValue); }
}
