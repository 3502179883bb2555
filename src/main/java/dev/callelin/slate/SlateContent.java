/*
 * Lily's memory slate's content: its menu type.
 */
package dev.callelin.slate;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SlateContent {
    /**
     * Entries queued here are only registered once this register is attached to the mod event bus,
     * before MENU can be read.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, PurifiedUndead.MOD_ID);

    /**
     * Registered as lily_memory_slate; the factory needs only the window id and inventory, so
     * opening the slate sends no extra data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SlateMenu>> MENU = MENUS.register("lily_memory_slate",
            () -> new MenuType<>(SlateMenu::new, FeatureFlags.DEFAULT_FLAGS));

    private SlateContent() {
    }
}
