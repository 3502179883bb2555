/*
 * Tells whether an item stack carries the blighted guardian Tetra effect by checking each module
 * of a modular item.
 */
package dev.callelin.compat;

import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.module.ItemModule;

public final class TetraGuardianSocket {
    public static final String KEY = "purified_undead:blighted_guardian";
    /**
     * Resolved once from KEY when the class loads, then reused by every check.
     */
    public static final ItemEffect EFFECT = ItemEffect.get(KEY);

    private TetraGuardianSocket() {}

    // True when the stack is an unbroken Tetra item with at least one module carrying the effect.
    public static boolean active(ItemStack stack) {
        if (!(stack.getItem() instanceof IModularItem modular) || modular.isBroken(stack)) return false;

        for (ItemModule module : modular.getAllModules(stack)) {
            // A level above zero on any module is enough, so the first match ends the loop.
            if (module.getEffectLevel(stack, EFFECT) > 0) return true;
        }
        return false;
    }
}
