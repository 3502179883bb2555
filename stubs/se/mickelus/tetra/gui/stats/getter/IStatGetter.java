// Stand-in for Tetra: reads one stat of an item for the stat GUI.
package se.mickelus.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IStatGetter {
    double getValue(Player player, ItemStack stack);

    double getValue(Player player, ItemStack stack, String slot);

    double getValue(Player player, ItemStack stack, String slot, String improvement);
}
