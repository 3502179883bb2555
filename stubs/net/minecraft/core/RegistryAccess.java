// Stand-in for Minecraft: the registries a level can reach, here the built-in ones.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<E>> key) {
        return BuiltInRegistries.get(key);
    }
}
