// Stand-in for DataFixerUpper's DynamicOps: a format's values to and from plain Java values (String, Boolean, Number, List, Map).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T create(Object plain);
    Object unwrap(T value);
}
