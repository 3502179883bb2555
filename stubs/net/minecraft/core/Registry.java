// Stand-in for Minecraft: a registry, a map from id to value, iterable over its values.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }

    /** The id of a value; an unregistered one gets the default minecraft:air, as the item registry does. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return ResourceLocation.withDefaultNamespace("air");
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getOptional(key.location()).map(value -> new Holder.Reference<>(key, value));
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    /** Host side: the registered values by id. */
    public Map<ResourceLocation, T> entries() {
        return entries;
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
