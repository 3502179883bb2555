// Stand-in for Minecraft: the item model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    /** Host side: the property's value for a stack, clamped to 0..1; 0 when none is registered. */
    public static float value(ItemStack stack, ResourceLocation name, ClientLevel level, LivingEntity entity) {
        ClampedItemPropertyFunction property = PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
        return property == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, property.unclampedCall(stack, level, entity, 0)));
    }
}
