// Stand-in for Minecraft: the vanilla effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOW_FALLING = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0xF3CFB9) {
    });

    private MobEffects() {
    }
}
