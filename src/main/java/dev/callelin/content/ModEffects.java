/*
 * The mod's status effects: stunned, which stops a player from emitting guardian waves.
 */
package dev.callelin.content;

import dev.callelin.PurifiedUndead;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    /**
     * Holders on this register resolve only once EFFECTS has run its registration.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, PurifiedUndead.MOD_ID);

    /**
     * An anonymous subclass because MobEffect's constructor is protected; the effect is HARMFUL
     * and 0x6B6B6B is its RGB colour.
     */
    public static final DeferredHolder<MobEffect, MobEffect> STUNNED = EFFECTS.register("stunned",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x6B6B6B) {
            });

    private ModEffects() {
    }
}
