// Stand-in for Minecraft: an entity with health and effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20F;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    public LivingEntity(Level level) {
        super(level);
    }

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0F;
    }

    public boolean isUsingItem() {
        return false;
    }

    /** Takes the damage straight off the health. */
    public boolean hurt(DamageSource source, float amount) {
        health -= amount;
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }
}
