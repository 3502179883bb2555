/*
 * The rules blighted twins follow. healthFactor and movementFactor scale a twin's max health and
 * speed when BlightedMobConversions prepares it (the factors in its comments: 1.5 and 1.2).
 * attackDamage replaces an incoming damage amount; afterDamage runs once damage has landed and
 * marks an entity a player hit with purified_undead:rain_player_hit, so a rain kill keeps its
 * drops (BlightedRainEvents.drops).
 */
package dev.callelin.blightedrain.mob;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class BlightedMobRules {
    /** The incoming amount for this source; no trait changes it yet. */
    public static float attackDamage(DamageSource source, float amount) {
        return amount;
    }

    /** After damage has been applied: a player's attack that did damage marks the target. */
    public static void afterDamage(LivingEntity entity, DamageSource source, float amount) {
        if (amount > 0.0F && source.getEntity() instanceof Player) {
            entity.getPersistentData().putBoolean("purified_undead:rain_player_hit", true);
        }
    }

    /** Max health factor of a twin; other mobs keep theirs. */
    public static double healthFactor(Mob mob) {
        return mob instanceof BlightedVariant ? 1.5D : 1.0D;
    }

    /** Movement speed factor of a twin; other mobs keep theirs. */
    public static double movementFactor(Mob mob) {
        return mob instanceof BlightedVariant ? 1.2D : 1.0D;
    }

    private BlightedMobRules() {
    }
}
