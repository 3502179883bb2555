/*
 * Covers two blight rules without starting the mod host: rescaling health when a mob's maximum
 * changes, and the after-damage hook that marks a target a player hit. Entities are built directly
 * in a new server's overworld.
 */
package dev.callelin.blightedrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.blightedrain.mob.BlightedMobRules;
import dev.callelin.entity.BlightedHealth;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class BlightedMobRulesTest {
    @Test
    void healthKeepsItsShareWithinTheNewMaximum() {
        // Keeps the share of the old maximum: 10 of 20 is one half, and half of 30 is 15. The
        // second case shows the result is capped at the new maximum, since 25 of 20 would scale to
        // 37.5 but 30 is expected.
        assertEquals(15.0F, BlightedHealth.rescale(10.0F, 20.0F, 30.0F));
        assertEquals(30.0F, BlightedHealth.rescale(25.0F, 20.0F, 30.0F));
    }

    @Test
    void onlyAPlayersDamageMarksTheTarget() {
        MinecraftServer server = new MinecraftServer();
        // A mob as the damage source must leave the flag unset. getBoolean reads a missing key as
        // false.
        LivingEntity hitByMob = new LivingEntity(server.overworld());
        BlightedMobRules.afterDamage(hitByMob, new DamageSource(new LivingEntity(server.overworld())), 4.0F);
        assertFalse(hitByMob.getPersistentData().getBoolean("purified_undead:rain_player_hit"));
        LivingEntity hitByPlayer = new LivingEntity(server.overworld());
        BlightedMobRules.afterDamage(hitByPlayer, new DamageSource(new ServerPlayer(server.overworld())), 4.0F);
        assertTrue(hitByPlayer.getPersistentData().getBoolean("purified_undead:rain_player_hit"));
    }
}
