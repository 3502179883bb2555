// Stand-in for Minecraft: the vanilla items the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item POTION = new Item(new Item.Properties().stacksTo(1));
    public static final Item GLASS_BOTTLE = new Item(new Item.Properties());

    private Items() {
    }
}
