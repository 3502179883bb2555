/*
 * The Purification Foundry's content: its menu type.
 */
package dev.callelin.foundry;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FoundryContent {
    /**
     * Entries queued here are only registered once this register is attached to the mod event bus;
     * until then MENU.get() has nothing to return.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, PurifiedUndead.MOD_ID);

    /**
     * Registered as purification_foundry; the factory builds a FoundryMenu from just the window id
     * and inventory, so opening it carries no extra data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FoundryMenu>> MENU = MENUS.register("purification_foundry",
            () -> new MenuType<>(FoundryMenu::new, FeatureFlags.DEFAULT_FLAGS));

    private FoundryContent() {
    }
}
