/*
 * The mod's potions: the blight elixir, brewed from an awkward potion and a blighted spirit.
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModPotions {
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, PurifiedUndead.MOD_ID);

    public static final DeferredHolder<Potion, Potion> BLIGHT_ELIXIR = POTIONS.register("blight_elixir",
            () -> new Potion("blight_elixir"));

    private ModPotions() {
    }
}
