// Stand-in for Touhou Little Maid: the registered backpack types by id.
package com.github.tartaricacid.touhoulittlemaid.entity.backpack;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.github.tartaricacid.touhoulittlemaid.api.backpack.IMaidBackpack;

import net.minecraft.resources.ResourceLocation;

public final class BackpackManager {
    private static final Map<ResourceLocation, IMaidBackpack> BACKPACKS = new HashMap<>();
    public static final IMaidBackpack EMPTY = register(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "empty"));

    private BackpackManager() {
    }

    /** Host side: adds a backpack type. */
    public static IMaidBackpack register(ResourceLocation id) {
        IMaidBackpack backpack = () -> id;
        BACKPACKS.put(id, backpack);
        return backpack;
    }

    public static Optional<IMaidBackpack> findBackpack(ResourceLocation id) {
        return Optional.ofNullable(BACKPACKS.get(id));
    }
}
