/*
 * Maps 17 vanilla mob types to their blighted twins and back, and performs the swap from a living
 * mob to its twin. The forward map `target` feeds `candidate`, `clickable` and the conversion
 * itself, while `nativeType` is its inverse. `convert` wraps `convertPrepared` so failures are
 * reported and turned into null while the original still exists. `convertPrepared` builds the
 * complete twin from the original's saved data, minus identity and riding links, and moves
 * villager inventories and saddles out as detached gear. It then rescales speed, max health and
 * health, clears equipment and strips rain bookkeeping keys. Only then does it hand both mobs to
 * ConversionCommit.replace, which does the actual swap.
 */
package dev.callelin.blightedrain.mob;

import dev.callelin.entity.BlightedHealth;
import dev.callelin.progress.ConversionCommit;
import dev.callelin.util.FailureIsolation;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Converts vanilla mobs into their blighted twins and maps blighted types back
 * to their vanilla counterparts.
 */
public final class BlightedMobConversions {
    /** The vanilla counterpart of a blighted type; any other type is returned unchanged. */
    public static EntityType<?> nativeType(EntityType<?> type) {
        // Types are compared by identity with the registered blighted types. For example,
        // nativeType(BlightedMobContent.HUSK.get()) yields EntityType.HUSK.
        if (type == BlightedMobContent.SPIDER.get()) return EntityType.SPIDER;
        if (type == BlightedMobContent.ZOMBIE.get()) return EntityType.ZOMBIE;
        if (type == BlightedMobContent.SKELETON.get()) return EntityType.SKELETON;
        if (type == BlightedMobContent.DROWNED.get()) return EntityType.DROWNED;
        if (type == BlightedMobContent.HUSK.get()) return EntityType.HUSK;
        if (type == BlightedMobContent.STRAY.get()) return EntityType.STRAY;
        if (type == BlightedMobContent.VILLAGER.get()) return EntityType.VILLAGER;
        if (type == BlightedMobContent.PILLAGER.get()) return EntityType.PILLAGER;
        if (type == BlightedMobContent.VINDICATOR.get()) return EntityType.VINDICATOR;
        if (type == BlightedMobContent.WITCH.get()) return EntityType.WITCH;
        if (type == BlightedMobContent.PIG.get()) return EntityType.PIG;
        if (type == BlightedMobContent.COW.get()) return EntityType.COW;
        if (type == BlightedMobContent.SHEEP.get()) return EntityType.SHEEP;
        if (type == BlightedMobContent.CHICKEN.get()) return EntityType.CHICKEN;
        if (type == BlightedMobContent.HORSE.get()) return EntityType.HORSE;
        if (type == BlightedMobContent.DONKEY.get()) return EntityType.DONKEY;
        if (type == BlightedMobContent.BOGGED.get()) return EntityType.BOGGED;
        // Vanilla and unrelated types fall through, so nativeType(EntityType.HUSK) also yields
        // EntityType.HUSK.
        return type;
    }

    public static boolean candidate(Mob mob) {
        // Villagers, by class, and chickens, by type, are excluded even though they have twins;
        // they reach conversion through the lethal rain path instead.
        return target(mob) != null
                && !(mob instanceof Villager) && mob.getType() != EntityType.CHICKEN;
    }

    public static boolean clickable(Mob mob) {
        // Unlike candidate, this accepts villagers and chickens, so they can still be converted by
        // interaction.
        return target(mob) != null;
    }

    /**
     * Matches the exact entity type, so a mob of any type not listed here returns null even if its
     * class extends a listed one.
     */
    private static EntityType<? extends Mob> target(Mob mob) {
        EntityType<?> type = mob.getType();
        if (type == EntityType.SPIDER) {
            return BlightedMobContent.SPIDER.get();
        }
        if (type == EntityType.ZOMBIE) {
            return BlightedMobContent.ZOMBIE.get();
        }
        if (type == EntityType.SKELETON) {
            return BlightedMobContent.SKELETON.get();
        }
        if (type == EntityType.DROWNED) {
            return BlightedMobContent.DROWNED.get();
        }
        if (type == EntityType.HUSK) {
            return BlightedMobContent.HUSK.get();
        }
        if (type == EntityType.STRAY) {
            return BlightedMobContent.STRAY.get();
        }
        if (type == EntityType.VILLAGER) {
            return BlightedMobContent.VILLAGER.get();
        }
        if (type == EntityType.PILLAGER) {
            return BlightedMobContent.PILLAGER.get();
        }
        if (type == EntityType.VINDICATOR) {
            return BlightedMobContent.VINDICATOR.get();
        }
        if (type == EntityType.WITCH) {
            return BlightedMobContent.WITCH.get();
        }
        if (type == EntityType.PIG) {
            return BlightedMobContent.PIG.get();
        }
        if (type == EntityType.COW) {
            return BlightedMobContent.COW.get();
        }
        if (type == EntityType.SHEEP) {
            return BlightedMobContent.SHEEP.get();
        }
        if (type == EntityType.CHICKEN) {
            return BlightedMobContent.CHICKEN.get();
        }
        if (type == EntityType.HORSE) {
            return BlightedMobContent.HORSE.get();
        }
        if (type == EntityType.DONKEY) {
            return BlightedMobContent.DONKEY.get();
        }
        if (type == EntityType.BOGGED) {
            return BlightedMobContent.BOGGED.get();
        }
        return null;
    }

    /** Swap a vanilla mob for its blighted twin, returning the twin or null when
     *  nothing was converted. Failures are reported and yield null, unless the
     *  original has already been removed, in which case they are rethrown. */
    public static Mob convert(Mob original, ServerLevel level, boolean lethalRainConversion) {
        // Every failure from the preparation or the swap is routed through the catch below.
        try {
            return convertPrepared(original, level, lethalRainConversion);
        } catch (RuntimeException | LinkageError failure) {
            // Once the original has been removed, returning null would tell callers nothing was
            // converted although the mob is gone, so the failure propagates instead.
            if (original.isRemoved()) {
                throw failure;
            }
            // Reported failures yield null, which callers such as villagerDeath treat as no
            // conversion.
            FailureIsolation.report("entity conversion preparation", failure);
            return null;
        }
    }

    /** Health is rescaled proportionally onto the twin (full health for a lethal
     *  rain conversion); equipment is cleared and detached gear is handed over
     *  through {@link ConversionCommit#replace}. */
    private static Mob convertPrepared(Mob original, ServerLevel level, boolean lethalRainConversion) {
        // A dead mob is only converted on the lethal rain path.
        if (original.isRemoved() || (!original.isAlive() && !lethalRainConversion)) {
            // A removed mob is never converted; a dead one is converted only when called for a
            // lethal rain death.
            return null;
        }
        // Lethal rain conversion only applies to villagers and chickens.
        if (lethalRainConversion && original.getType() != EntityType.VILLAGER && original.getType() != EntityType.CHICKEN) {
            // The lethal path is limited to villagers and chickens, matching the rain death
            // handler.
            return null;
        }
        EntityType<? extends Mob> type = target(original);
        // Types without a twin are left alone.
        if (type == null) return null;
        // Build the complete twin first; ConversionCommit performs the actual swap.
        Mob next = type.create(level);
        // Creation can return null, in which case the original stays untouched.
        if (next == null) return null;
        // Health and max health are captured before any change so the later rescale uses the
        // original's values.
        float preparedHealth = original.getHealth();
        float preparedMaxHealth = original.getMaxHealth();
        // The twin keeps the fresh UUID it got from create instead of duplicating the original's,
        // and no riders or vehicle links are carried over.
        CompoundTag data = original.saveWithoutId(new CompoundTag());
        data.remove("UUID");
        data.remove("Passengers");
        data.remove("RootVehicle");
        // Villager inventory and saddles are removed from the copied data and
        // handed over separately as detached gear.
        ArrayList<ItemStack> detachedGear = new ArrayList<>();
        // On the lethal path the inventory stays in the copied data; otherwise it is removed there
        // and its items are handed over as detached gear.
        if (!lethalRainConversion && original instanceof Villager villager) {
            data.remove("Inventory");
            SimpleContainer inventory = villager.getInventory();
            for (int index = 0; index < inventory.getContainerSize(); index++) {
                ItemStack stack = inventory.getItem(index);
                // Non-empty stacks are copied, so the original's inventory itself is not modified
                // here.
                if (!stack.isEmpty()) detachedGear.add(stack.copy());
            }
        }
        if (original instanceof AbstractHorse) {
            for (String key : new String[]{"SaddleItem"}) {
                // Only a compound-typed saddle entry is read; a stack that fails to parse comes
                // back empty and is skipped, but the key is still removed.
                if (data.contains(key, net.minecraft.nbt.Tag.TAG_COMPOUND)) {
                    ItemStack stack = ItemStack.parseOptional(level.registryAccess(), data.getCompound(key));
                    if (!stack.isEmpty()) detachedGear.add(stack);
                    data.remove(key);
                }
            }
        }
        if (original instanceof Pig originalPig && originalPig.isSaddled()) {
            // The twin loads unsaddled and a single plain saddle is added to the detached gear in
            // its place.
            data.putBoolean("Saddle", false);
            detachedGear.add(new ItemStack(Items.SADDLE));
        }
        // Both markers are written into the copied data before load, so the twin reads them as
        // part of its saved state.
        data.putInt("BlightedTraitsVersion", 1);
        data.putInt("BlightedSpiderTraits", 1);
        // Loading applies the original's copied state; speed, max health, health and equipment set
        // by the following steps then override what was loaded.
        next.load(data);
        // The speed base is taken from the original, not from the loaded data. For example, a base
        // of 0.25 with a factor of 1.2 gives 0.3.
        next.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(
                original.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue() * BlightedMobRules.movementFactor(next));
        if (next instanceof BlightedPillager && next.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
            // A blighted pillager's base attack damage is fixed at 3.0, whatever was loaded.
            next.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3.0D);
        }
        AttributeInstance attr = next.getAttribute(Attributes.MAX_HEALTH);
        AttributeInstance originalAttribute = original.getAttribute(Attributes.MAX_HEALTH);
        // Max health is rebuilt from the original; the base value and additive
        // modifiers are scaled by the blighted health factor.
        attr.removeModifiers();
        // For example, a base of 20 with a health factor of 1.5 gives 30.
        attr.setBaseValue(originalAttribute.getBaseValue() * BlightedMobRules.healthFactor(next));
        // Additive modifiers are scaled by the same factor, so +4 becomes +6 with factor 1.5.
        // Multiplied modifiers are copied unchanged because they already act on the scaled base.
        // All of them are added as permanent.
        for (AttributeModifier modifier : originalAttribute.getModifiers()) {
            attr.addPermanentModifier(new AttributeModifier(modifier.id(), modifier.amount()
                    * (modifier.operation() == AttributeModifier.Operation.ADD_VALUE ? BlightedMobRules.healthFactor(next) : 1.0D),
                    modifier.operation()));
        }
        // getMaxHealth already reflects the rebuilt attribute. A lethal rain conversion starts at
        // full health; otherwise the twin keeps the same share, for example 10 of 20 becomes 15 of
        // 30.
        next.setHealth(lethalRainConversion ? next.getMaxHealth()
                : BlightedHealth.rescale(preparedHealth, preparedMaxHealth, next.getMaxHealth()));
        if (original instanceof AgeableMob ageable && next instanceof Zombie zombie) {
            // Baby state is carried over only when the original is ageable and the twin is a
            // zombie.
            zombie.setBaby(ageable.isBaby());
        }
        // Every slot is emptied, so no worn or held items from the copied data remain on the twin.
        for (EquipmentSlot slot : EquipmentSlot.values()) next.setItemSlot(slot, ItemStack.EMPTY);
        // Twins of hostile mobs can always pick up loot; others keep the original's setting.
        next.setCanPickUpLoot(original.canPickUpLoot() || original instanceof Enemy);
        // Rain conversion keys copied from the original are removed so the twin does not inherit a
        // pending conversion or retry state.
        next.getPersistentData().remove("purified_undead:rain_conversion");
        next.getPersistentData().remove("purified_undead:rain_conversion_time");
        next.getPersistentData().remove("purified_undead:rain_retry");
        // If the commit refuses the swap, the result is null and no particles are shown.
        if (!ConversionCommit.replace(original, next, level, detachedGear)) return null;
        // A failure while sending particles is isolated so it cannot undo a conversion that has
        // already been committed.
        FailureIsolation.run("conversion particles", () -> level.sendParticles(ParticleTypes.SOUL, next.getX(),
                next.getY() + 1.0D, next.getZ(), 24, 0.55D, 0.8D, 0.55D, 0.04D));
        return next;
    }

    /**
     * Only static members exist, so instances are prevented.
     */
    private BlightedMobConversions() {
    }
}
