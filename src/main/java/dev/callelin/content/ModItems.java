/*
 * The mod's items. The Knight Nocturne charm exists only beside the maid mod; without it the field
 * stays null and every Nocturne path answers neutrally.
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;
import dev.callelin.nocturne.NocturneItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, PurifiedUndead.MOD_ID);

    /**
     * The ancient contract and the Ferin warrior stack to 1; the other five plain items stack to
     * 64.
     */
    public static final DeferredHolder<Item, Item> BLIGHTED_SPIRIT = item("blighted_spirit", 64);
    public static final DeferredHolder<Item, Item> ANCIENT_CONTRACT = item("ancient_contract", 1);
    public static final DeferredHolder<Item, Item> FERIN_WARRIOR = item("ferin_warrior", 1);
    public static final DeferredHolder<Item, Item> FORMER_ORNAMENT = item("former_ornament", 64);
    public static final DeferredHolder<Item, Item> TIRED_HEART = item("tired_heart", 64);
    public static final DeferredHolder<Item, Item> PURE_TOUCH = item("pure_touch", 64);
    public static final DeferredHolder<Item, Item> BLIGHT_FRAGMENT = item("blight_fragment", 64);
    /**
     * The mod check runs once, when ModItems is first loaded; without touhou_little_maid nothing
     * is registered and the field stays null, so every caller must check it before calling get().
     */
    public static final DeferredHolder<Item, NocturneItem> KNIGHT_NOCTURNE = ModList.get().isLoaded("touhou_little_maid")
            ? ITEMS.register("knight_nocturne", NocturneItem::new)
            : null;

    private ModItems() {
    }

    /**
     * Registers a supplier, so the Item and its properties are created only when the item registry
     * fills, not when this class loads.
     */
    private static DeferredHolder<Item, Item> item(String name, int maxStackSize) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().stacksTo(maxStackSize)));
    }
}
