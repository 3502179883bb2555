// Stand-in for Tetra: a stat that is the level of one item effect, over the item or in one slot.
package se.mickelus.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.module.ItemModule;

public class StatGetterEffectLevel implements IStatGetter {
    protected final ItemEffect effect;

    public StatGetterEffectLevel(ItemEffect effect) {
        this.effect = effect;
    }

    @Override
    public double getValue(Player player, ItemStack stack) {
        return getValue(player, stack, null);
    }

    @Override
    public double getValue(Player player, ItemStack stack, String slot) {
        int level = 0;
        if (stack.getItem() instanceof IModularItem modular) {
            for (ItemModule module : modular.getAllModules(stack)) {
                if (slot == null || slot.equals(module.getSlot())) {
                    level += module.getEffectLevel(stack, effect);
                }
            }
        }
        return level;
    }

    @Override
    public double getValue(Player player, ItemStack stack, String slot, String improvement) {
        // The improvement argument is ignored here, so this gives the slot's level, unlike Tetra,
        // which reads the level the named improvement gives.
        return getValue(player, stack, slot);
    }
}
