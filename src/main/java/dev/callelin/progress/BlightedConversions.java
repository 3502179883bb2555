/*
 * Turns a mob into its blighted form when a player uses a blighted spirit on it while wearing the
 * ancient contract as a curio. useSpirit checks the item, player state and curio, asks
 * acceptsSpirit whether the target qualifies, then on the server calls convert and consumes one
 * spirit unless the player is in creative mode. Iron golems and evokers are replaced here and
 * committed through ConversionCommit.replace; other mobs go to BlightedMobConversions.
 */
package dev.callelin.progress;

import dev.callelin.blightedrain.RainEffects;
import dev.callelin.blightedrain.mob.BlightedMobConversions;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.entity.BlightedGolemEntity;
import dev.callelin.entity.BlightedHealth;
import dev.callelin.entity.BlightedKingEntity;
import dev.callelin.util.FailureIsolation;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Spirit-driven conversions of mobs into their blighted forms.
 */
public final class BlightedConversions {
    private BlightedConversions() {
    }

    /**
     * Returns true when the use is taken: on the client once every check passes, on the server
     * only once a replacement entity exists.
     */
    public static boolean useSpirit(Player player, Mob target, ItemStack stack) {
        if (!stack.is(ModItems.BLIGHTED_SPIRIT.get()) || player.isSpectator()
                || !player.isAlive() || !target.isAlive() || player.level() != target.level()) {
            return false;
        }
        boolean equipped = CuriosApi.getCuriosInventory(player)
                .map(inventory -> inventory.isEquipped(item -> item.is(ModItems.ANCIENT_CONTRACT.get())))
                .orElse(false);
        if (!equipped || !acceptsSpirit(target)) {
            return false;
        }
        // The client reports success without converting; the server repeats the checks with config
        // values and performs the change.
        if (target.level().isClientSide()) {
            return true;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        LivingEntity result = convert(target, serverPlayer.serverLevel());
        if (result == null) {
            return false;
        }
        // Creative players keep the spirit.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        // Only golem and king results produce a chat message; other conversions stay silent.
        if (result instanceof BlightedGolemEntity) {
            player.displayClientMessage(Component.translatable("message.purified_undead.groth.transformed"), false);
        } else if (result instanceof BlightedKingEntity) {
            player.displayClientMessage(Component.translatable("message.purified_undead.julius.transformed"), false);
        }
        return true;
    }

    private static boolean acceptsSpirit(Mob mob) {
        // On the client the config flags are not consulted.
        boolean client = mob.level().isClientSide();
        if (mob instanceof IronGolem) {
            return !(mob instanceof BlightedGolemEntity)
                    && (client || CalleLinConfig.get(CalleLinConfig.VALUES.grothAcquisitionEnabled));
        }
        if (mob instanceof Evoker evoker) {
            // Because && binds tighter than ||, the client accepts any non-king evoker, while the
            // server needs Julius acquisition enabled and no blighted_king flag in the evoker's
            // persistent data.
            return !(mob instanceof BlightedKingEntity)
                    && (client || CalleLinConfig.get(CalleLinConfig.VALUES.juliusAcquisitionEnabled)
                    && !evoker.getPersistentData().getBoolean("purified_undead:blighted_king"));
        }
        if (!BlightedMobConversions.clickable(mob)) {
            return false;
        }
        // The client approximates the server's protectedMob check with the immune type tag and
        // tamed horses.
        if (client) {
            return !mob.getType().is(RainEffects.IMMUNE)
                    && (!(mob instanceof AbstractHorse horse) || !horse.isTamed());
        }
        return !RainEffects.protectedMob(mob);
    }

    /**
     * A failure after the original was removed is rethrown, since the world has already changed;
     * otherwise it is reported and null means nothing happened.
     */
    public static LivingEntity convert(LivingEntity original, ServerLevel level) {
        try {
            return convertPrepared(original, level);
        } catch (RuntimeException | LinkageError failure) {
            if (original.isRemoved()) {
                throw failure;
            }
            FailureIsolation.report("entity conversion preparation", failure);
            return null;
        }
    }

    private static LivingEntity convertPrepared(LivingEntity original, ServerLevel level) {
        if (!original.isAlive() || original.isRemoved()) {
            return null;
        }
        LivingEntity result;
        // Blighted golems are excluded so a converted entity cannot be converted again.
        if (original instanceof IronGolem golem && !(original instanceof BlightedGolemEntity)) {
            BlightedGolemEntity replacement = ModEntities.BLIGHTED_GOLEM.get().create(level);
            if (replacement == null) {
                return null;
            }
            replacement.moveTo(original.getX(), original.getY(), original.getZ(),
                    original.getYRot(), original.getXRot());
            replacement.setPlayerCreated(golem.isPlayerCreated());
            replacement.setNoAi(golem.isNoAi());
            replacement.setInvulnerable(golem.isInvulnerable());
            // Passes the golem's current and maximum health and the replacement's maximum health
            // to BlightedHealth.rescale.
            replacement.setHealth(BlightedHealth.rescale(
                    golem.getHealth(), golem.getMaxHealth(), replacement.getMaxHealth()));
            if (golem.hasCustomName()) {
                replacement.setCustomName(golem.getCustomName());
                replacement.setCustomNameVisible(golem.isCustomNameVisible());
            }
            result = replacement;
        } else if (original instanceof Evoker evoker && !(original instanceof BlightedKingEntity)) {
            result = JuliusAcquisitionEvents.convert(evoker, level);
            if (result == null) {
                return null;
            }
        } else if (original instanceof Mob mob) {
            // Other mobs return straight from BlightedMobConversions, so the flag copy, slot
            // clearing and commit below apply only to golems and evokers.
            return BlightedMobConversions.convert(mob, level, false);
        } else {
            return null;
        }
        // Carries the rain_player_hit flag over; if the original lacks it, false is written.
        result.getPersistentData().putBoolean("purified_undead:rain_player_hit",
                original.getPersistentData().getBoolean("purified_undead:rain_player_hit"));
        // Replacement slots start empty, so the only equipment that reaches the world is the
        // original's, dropped as items by the commit.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            result.setItemSlot(slot, ItemStack.EMPTY);
        }
        // A rejected commit leaves the original in place and returns null.
        if (!ConversionCommit.replace(original, result, level, List.of())) {
            return null;
        }
        // A particle failure is isolated so it cannot undo a conversion that has already
        // committed.
        FailureIsolation.run("conversion particles", () -> level.sendParticles(ParticleTypes.SOUL,
                result.getX(), result.getY() + 1.0, result.getZ(), 24, 0.55, 0.8, 0.55, 0.04));
        return result;
    }
}
