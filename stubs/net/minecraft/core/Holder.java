// Stand-in for Minecraft: a reference to a registered value.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    default boolean is(Holder<T> other) {
        return value() == other.value();
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    /** A registered value with its key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
