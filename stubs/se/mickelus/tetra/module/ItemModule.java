// Stand-in for Tetra: a module in one slot of a modular item, with the levels of its effects.
package se.mickelus.tetra.module;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ItemEffect;

public class ItemModule {
    private final String slot;
    private final Map<ItemEffect, Integer> effects = new HashMap<>();

    public ItemModule(String slot) {
        this.slot = slot;
    }

    public String getSlot() {
        return slot;
    }

    public int getEffectLevel(ItemStack stack, ItemEffect effect) {
        return effects.getOrDefault(effect, 0);
    }

    /** Host side: what the module's data gives the effect. */
    public ItemModule setEffectLevel(ItemEffect effect, int level) {
        effects.put(effect, level);
        return this;
    }
}
