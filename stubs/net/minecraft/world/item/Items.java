// Stand-in for Minecraft: the vanilla items the mod names, with their ids.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    private static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();
    public static final Item AIR = vanilla("air", new Item(new Item.Properties()));
    public static final Item POTION = vanilla("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = vanilla("splash_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LINGERING_POTION = vanilla("lingering_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GLASS_BOTTLE = vanilla("glass_bottle", new Item(new Item.Properties()));
    public static final Item SADDLE = vanilla("saddle", new Item(new Item.Properties().stacksTo(1)));

    private Items() {
    }

    private static Item vanilla(String name, Item item) {
        BY_ID.put(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    /** Host side: the vanilla item with this id, or null. */
    static Item byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    /** Host side: the id of a vanilla item, or null. */
    static ResourceLocation idOf(Item item) {
        for (Map.Entry<ResourceLocation, Item> entry : BY_ID.entrySet()) {
            if (entry.getValue() == item) return entry.getKey();
        }
        return null;
    }
}
