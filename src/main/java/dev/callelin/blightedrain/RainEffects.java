/*
 * What the blighted rain does to a living entity out in it, after the entity's tick: every
 * DAMAGE_INTERVAL ticks it deals DAMAGE (players and immune entities are spared by
 * BlightedRainEvents.immunity; a raised rain shield keeps it off), and a mob that can turn
 * (BlightedMobConversions.candidate, not protected) becomes its blighted twin after standing in
 * it for CONVERSION_TIME ticks. The conversion's bookkeeping lives in the mob's persistent data:
 * rain_conversion marks it pending, rain_conversion_time holds the game time it is due, and
 * rain_retry the game time before which a failed conversion is not tried again. Leaving the rain
 * drops a pending conversion.
 */
package dev.callelin.blightedrain;

import dev.callelin.PurifiedUndead;
import dev.callelin.blightedrain.content.RainEquipment;
import dev.callelin.blightedrain.mob.BlightedMobConversions;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public final class RainEffects {
    public static final ResourceKey<DamageType> DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath(PurifiedUndead.MOD_ID, "blighted_rain"));
    public static final TagKey<EntityType<?>> IMMUNE = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath(PurifiedUndead.MOD_ID, "blighted_rain_immune"));
    public static final int DAMAGE_INTERVAL = 40;
    public static final long CONVERSION_TIME = 200;
    static final long RETRY_DELAY = 100;
    private static final String PENDING = "purified_undead:rain_conversion";
    private static final String DUE = "purified_undead:rain_conversion_time";
    private static final String RETRY = "purified_undead:rain_retry";

    private RainEffects() {
    }

    public static void tick(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level) || !entity.isAlive()) return;
        CompoundTag data = entity.getPersistentData();
        if (!RainController.rainsOn(level, entity)) {
            data.remove(PENDING);
            data.remove(DUE);
            return;
        }
        if (entity instanceof Mob mob && BlightedMobConversions.candidate(mob) && !protectedMob(mob)) {
            long now = level.getGameTime();
            if (!data.getBoolean(PENDING)) {
                data.putBoolean(PENDING, true);
                data.putLong(DUE, now + CONVERSION_TIME);
            } else if (now >= data.getLong(DUE) && now >= data.getLong(RETRY)
                    && BlightedMobConversions.convert(mob, level, false) == null) {
                data.putLong(RETRY, now + RETRY_DELAY);
            }
        }
        if (entity.isAlive() && entity.tickCount % DAMAGE_INTERVAL == 0 && !RainEquipment.shielded(entity)) {
            entity.hurt(level.damageSources().source(DAMAGE), 1.0F);
        }
    }

    /** Whether the rain's damage spares this entity: its type is in the immunity list loaded on server start. */
    public static boolean damageImmune(Entity entity) {
        return RainImmunity.immune(entity.getType());
    }

    /** Mobs the rain does not convert: the immune ones and tamed horses. */
    public static boolean protectedMob(Mob mob) {
        return damageImmune(mob) || (mob instanceof AbstractHorse horse && horse.isTamed());
    }
}
