// Stand-in for Tetra: an item built from modules.
package se.mickelus.tetra.items.modular;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.module.ItemModule;

public interface IModularItem {
    boolean isBroken(ItemStack stack);

    Collection<ItemModule> getAllModules(ItemStack stack);
}
