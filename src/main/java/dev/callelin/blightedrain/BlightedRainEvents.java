/*
 * Connects NeoForge game events to the blighted rain subsystem. Server level ticks drive
 * RainController, and each living entity's post-tick drives RainEffects and then RainEquipment.
 * Login, dimension change and respawn resend rain state to the player. Server start and stop load
 * and clear RainImmunity. The damage and drop handlers rely on priorities: rain damage to players
 * and immune entities is canceled at HIGHEST, before the default-priority trait handler sees it.
 * Drops, death conversion, extra fragments and spirit clicks run at LOWEST, after other listeners
 * have acted.
 */
package dev.callelin.blightedrain;

import dev.callelin.blightedrain.content.RainDrops;
import dev.callelin.blightedrain.content.RainEquipment;
import dev.callelin.blightedrain.mob.BlightedMobConversions;
import dev.callelin.blightedrain.mob.BlightedMobRules;
import dev.callelin.blightedrain.mob.BlightedVariant;
import dev.callelin.content.ModItems;
import dev.callelin.progress.BlightedConversions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Event listeners for the blighted rain system: rain ticking, player sync,
 * rain damage immunity, drops and rain conversions.
 */
public final class BlightedRainEvents {

    /** Lets blighted mob traits adjust incoming damage. */
    @SubscribeEvent
    public void traitDamage(LivingIncomingDamageEvent e) {
        // Runs at default priority, so rain damage canceled by immunity() at HIGHEST never reaches
        // it, because canceled events skip listeners that do not receive canceled events. The
        // amount is replaced by whatever BlightedMobRules returns for this source.
        e.setAmount(BlightedMobRules.attackDamage(e.getSource(), e.getAmount()));
    }

    @SubscribeEvent
    public void traitAfterDamage(LivingDamageEvent.Post e) {
        // The Post event fires after the damage has been applied, so getNewDamage is the final
        // amount after armor and other reductions.
        BlightedMobRules.afterDamage(e.getEntity(), e.getSource(), e.getNewDamage());
    }

    // -------------------------------------------------------------------------
    // Rain lifecycle / tick
    // -------------------------------------------------------------------------

    /** Server-level rain state, once per level tick. */
    @SubscribeEvent
    public void level(LevelTickEvent.Pre event) {
        // Level ticks fire for client levels too; the pattern match keeps rain logic on the server
        // only, once per level before that level's own tick.
        if (event.getLevel() instanceof ServerLevel level) RainController.tick(level);
    }

    /** Per-living-entity rain effects and rain equipment, after the entity's tick. */
    @SubscribeEvent
    public void entity(EntityTickEvent.Post event) {
        // Rain effects first, then rain equipment, each tick for every living entity.
        if (event.getEntity() instanceof LivingEntity living) {
            RainEffects.tick(living);
            RainEquipment.tick(living);
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle glue
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Rain data lives on the overworld, so one record is shared by all dimensions; the
            // welcome step runs before the first sync.
            BlightedRainData.get(player.server.overworld()).welcome(player);
            RainController.sync(player);
        }
    }

    @SubscribeEvent
    public void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // After a dimension change the client is synced again so it gets the rain state for the
        // level it arrived in.
        if (event.getEntity() instanceof ServerPlayer player) RainController.sync(player);
    }

    @SubscribeEvent
    public void respawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawn also resends rain state, covering a respawn into a different level.
        if (event.getEntity() instanceof ServerPlayer player) RainController.sync(player);
    }

    // Immunity lists are loaded when the server starts and cleared when it stops.
    @SubscribeEvent public void started(ServerStartedEvent event) { RainImmunity.load(); }
    /**
     * Clearing on stop means a later start in the same process loads the lists again instead of
     * reusing stale entries.
     */
    @SubscribeEvent public void stopped(ServerStoppedEvent event) { RainImmunity.clear(); }

    // -------------------------------------------------------------------------
    // Damage + drops
    // -------------------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void rainItemDrops(LivingDropsEvent event) {
        // At LOWEST the rain drops are appended after higher-priority listeners have edited the
        // list; if drops() cancels the event, these items are not spawned either.
        RainDrops.add(event);
    }

    /** Players and rain-immune entities take no rain damage. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void immunity(LivingIncomingDamageEvent event) {
        // HIGHEST priority makes the cancel happen before any other incoming-damage listener can
        // scale or react to rain damage.
        if (event.getSource().is(RainEffects.DAMAGE)
                && (event.getEntity() instanceof Player || RainEffects.damageImmune(event.getEntity()))) {
            event.setCanceled(true);
        }
    }

    /** Entities killed by rain damage drop nothing unless a player hit them. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void drops(LivingDropsEvent event) {
        // A missing flag reads as false, so a rain kill drops nothing unless something earlier set
        // this flag on the entity. Canceling also discards the items added by rainItemDrops and
        // extraFragment.
        if (event.getSource().is(RainEffects.DAMAGE)
                && !event.getEntity().getPersistentData().getBoolean("purified_undead:rain_player_hit")) {
            event.setCanceled(true);
        }
    }

    /**
     * A villager or chicken killed by rain damage is converted into its blighted
     * twin instead of dying, unless it is rain-immune.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void villagerDeath(LivingDeathEvent e) {
        // Only deaths whose final damage source is rain damage are eligible.
        if (!e.getSource().is(RainEffects.DAMAGE)) return;
        if (!(e.getEntity() instanceof Mob villager)
                || (villager.getType() != EntityType.VILLAGER && villager.getType() != EntityType.CHICKEN)) return;
        // Immune villagers and chickens die normally instead of converting.
        if (RainEffects.damageImmune(villager)) return;
        // The death is canceled only when convert returns a twin; a null result (no conversion or
        // a reported failure) lets the death go ahead.
        if (villager.level() instanceof ServerLevel level
                && BlightedMobConversions.convert(villager, level, true) != null) e.setCanceled(true);
    }

    /** Blighted variants drop an extra blight fragment while {@code doMobLoot} is on. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void extraFragment(LivingDropsEvent e) {
        // Any entity implementing BlightedVariant qualifies, and only in a server level.
        if (!(e.getEntity() instanceof BlightedVariant) || !(e.getEntity().level() instanceof ServerLevel level)) return;
        // When mob loot is off, no fragment is added.
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) return;
        // Exactly one fragment is spawned at the dying entity's position; it is lost if the drop
        // event ends up canceled.
        e.getDrops().add(new ItemEntity(level, e.getEntity().getX(), e.getEntity().getY(), e.getEntity().getZ(),
                new ItemStack(ModItems.BLIGHT_FRAGMENT.get())));
    }

    /** Using an item on a mob may convert it; a successful use consumes the interaction. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void blightClick(PlayerInteractEvent.EntityInteract event) {
        // Only Mob targets are passed on, and useSpirit decides from the held stack whether
        // anything happened.
        if (event.getTarget() instanceof Mob target
                && BlightedConversions.useSpirit(event.getEntity(), target, event.getItemStack())) {
            // The result is set before canceling so the hand swing reports success, while
            // canceling stops the vanilla interaction, such as opening a villager's trade screen.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

}
