// Stand-in for Minecraft: the potion component of a potion stack.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import net.minecraft.core.Holder;

public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }

    /** The stand-in's potions carry no effect colours: every potion shows the base potion colour. */
    public int getColor() {
        return 0xFF385DC6;
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get().is(other);
    }
}
