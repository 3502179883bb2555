// Stand-in for Minecraft: the vanilla potions the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
    public static final Holder<Potion> AWKWARD = Holder.direct(new Potion("awkward"));

    private Potions() {
    }
}
