// Stand-in for NeoForge: fired on the mod bus to register tints.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors = new HashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) {
                colors.put(item.asItem(), color);
            }
        }

        /** Host side: a layer's tint, opaque white when the item has none. */
        public int color(ItemStack stack, int tintIndex) {
            ItemColor color = colors.get(stack.getItem());
            return color == null ? 0xFFFFFFFF : color.getColor(stack, tintIndex);
        }
    }
}
