/*
 * Runs the blighted rain cycle and its effects end to end, with a new server for each test. Before
 * each test the host is started, a ServerStartedEvent is posted, and one player is added,
 * connected and logged in. After each test a ServerStoppedEvent is posted, which empties the
 * immunity lists that the start event loaded. Tests advance time with server.tick and force the
 * rain phase through BlightedRainData. They read results from entity state, dropped ItemEntity
 * counts, player messages, and the phase and remaining ticks that BlightedRainClient last
 * received.
 */
package dev.callelin.blightedrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.callelin.TestHost;
import dev.callelin.blightedrain.content.RainItems;
import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.blightedrain.mob.BlightedVariant;
import dev.callelin.client.BlightedRainClient;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;
import dev.callelin.entity.BlightedGolemEntity;
import dev.callelin.entity.BlightedKingEntity;
import dev.callelin.network.BlightedRainPacket;
import dev.callelin.progress.ConversionCommit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class BlightedRainJobsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    /**
     * Set again before each test. It is the player whose presence starts the countdown and who
     * receives the rain packets the cycle test reads back.
     */
    private ServerPlayer player;

    @BeforeEach
    void startServerAndLogIn() {
        TestHost.start();
        // Posted before any mob is spawned, because the immunity lists load on server start, as
        // the immunity test shows.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        player = add(new ServerPlayer(level));
        // Connects the player at both ends, so the rain state sent to it on login, dimension
        // change and respawn can be read from BlightedRainClient.
        NetworkRegistry.connect(player, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @AfterEach
    void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    private <T extends Entity> T add(T entity) {
        level.addFreshEntity(entity);
        return entity;
    }

    private <T extends Entity> T spawn(EntityType<T> type) {
        return add(type.create(level));
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) server.tick();
    }

    private void rain() {
        // Forces the RAIN phase with 6,000 ticks left, which matches the rain length seen in the
        // cycle test (5,990 after 10 ticks).
        BlightedRainData.get(level).set(RainController.RAIN, 6_000);
    }

    /**
     * Counts item entities, not stack sizes, so one entity holding several items counts once.
     */
    private long dropped(Item item) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item)).count();
    }

    /**
     * Fails unless exactly one entity of the type is in the level. A duplicate conversion result
     * would therefore fail here.
     */
    private <T> T only(Class<T> type) {
        List<T> found = level.entities().stream().filter(type::isInstance).map(type::cast).toList();
        assertEquals(1, found.size());
        return found.get(0);
    }

    /**
     * Returns whether the interact event was canceled. The tests use this to tell whether the mod
     * handled the held item.
     */
    private boolean interact(Mob target, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target)).isCanceled();
    }

    @Test
    void rainCycleMovesThroughItsPhasesAndReachesTheClientOnLoginDimensionChangeAndRespawn() {
        // The cycle starts in phase 0 with 18,000 ticks left. After 18,000 ticks it is in phase 1
        // with 1,200 left, and 1,200 ticks later it reaches RAIN.
        assertEquals(0, BlightedRainClient.phase());
        assertEquals(18_000, BlightedRainClient.remaining());
        ticks(18_000);
        assertEquals(1, BlightedRainClient.phase());
        assertEquals(1_200, BlightedRainClient.remaining());
        ticks(1_200);
        assertEquals(RainController.RAIN, BlightedRainClient.phase());
        ticks(10);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        // Ten ticks into the rain, the dimension change resends 6,000 - 10 = 5,990.
        assertEquals(5_990, BlightedRainClient.remaining());
        ticks(6_000 + 1_200);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        assertEquals(0, BlightedRainClient.phase());
        // The 6,000 + 1,200 ticks use up the 5,990 rain ticks left, a following 1,200-tick phase,
        // and 10 ticks of a new phase 0. The respawn resend therefore reports 18,000 - 10 =
        // 17,990.
        assertEquals(17_990, BlightedRainClient.remaining());
    }

    @Test
    void rainCycleWaitsForTheFirstPlayerAndIsKeptWithTheOverworld() {
        // A server where no player ever logs in still has the full 18,000 after 10 ticks. The
        // test's own server, which has a player, drops to 17,990 and keeps that value across a
        // save and unload of the overworld data.
        MinecraftServer fresh = new MinecraftServer();
        for (int tick = 0; tick < 10; tick++) fresh.tick();
        assertEquals(18_000, BlightedRainData.get(fresh.overworld()).remaining());
        ticks(10);
        level.getDataStorage().save();
        level.getDataStorage().unload();
        assertEquals(17_990, BlightedRainData.get(level).remaining());
    }

    @Test
    void rainHurtsWhatIsOutInItButNotPlayersImmuneMobsOrARaisedShieldWhichWearsInstead() {
        IronGolem golem = spawn(EntityType.IRON_GOLEM);
        Mob twin = spawn(BlightedMobContent.ZOMBIE.get());
        IronGolem shielded = spawn(EntityType.IRON_GOLEM);
        ItemStack shield = new ItemStack(RainItems.SHIELD.get());
        shielded.setItemSlot(EquipmentSlot.OFFHAND, shield);
        shielded.startUsingItem(InteractionHand.OFF_HAND);
        // One damage interval before the rain leaves the golem at its full 100 health.
        ticks(RainEffects.DAMAGE_INTERVAL);
        assertEquals(100.0F, golem.getHealth());
        rain();
        // In the rain, one interval takes 1 health from the unprotected golem. The player, the
        // blighted zombie twin and the golem raising the rain shield lose nothing, and the shield
        // takes 1 durability instead.
        ticks(RainEffects.DAMAGE_INTERVAL);
        assertEquals(99.0F, golem.getHealth());
        assertEquals(20.0F, player.getHealth());
        assertEquals(twin.getMaxHealth(), twin.getHealth());
        assertEquals(100.0F, shielded.getHealth());
        assertEquals(1, shield.getDamageValue());
    }

    @Test
    void rainKillDropsNothingUnlessAPlayerHitTheMob() {
        rain();
        IronGolem hit = spawn(EntityType.IRON_GOLEM);
        IronGolem unhit = spawn(EntityType.IRON_GOLEM);
        hit.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TIRED_HEART.get()));
        unhit.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.PURE_TOUCH.get()));
        // Takes the hit golem from 100 to 0.5 health and marks it as player-hit. The unhit golem
        // is set to 0.5 directly. One rain interval kills both, but only the player-hit golem
        // drops its tired heart.
        hit.hurt(level.damageSources().playerAttack(player), 99.5F);
        unhit.setHealth(0.5F);
        ticks(RainEffects.DAMAGE_INTERVAL);
        assertTrue(hit.isRemoved() && unhit.isRemoved());
        assertEquals(1, dropped(ModItems.TIRED_HEART.get()));
        assertEquals(0, dropped(ModItems.PURE_TOUCH.get()));
    }

    @Test
    void immunityListsLoadOnServerStartAndAreEmptyAfterStop() {
        Mob twin = spawn(BlightedMobContent.COW.get());
        // Immune while the server runs but not after the stop event, so the lists live only
        // between the start and stop events.
        assertTrue(RainEffects.damageImmune(twin));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        assertFalse(RainEffects.damageImmune(twin));
    }

    @Test
    void aMobAPlayerKillsInTheRainDropsAFragment() {
        Cow cow = spawn(EntityType.COW);
        rain();
        // 20 damage kills the cow outright, and one blight fragment drops because a player killed
        // it during rain.
        cow.hurt(level.damageSources().playerAttack(player), 20.0F);
        assertEquals(1, dropped(ModItems.BLIGHT_FRAGMENT.get()));
    }

    @Test
    void villagerOrChickenKilledByRainBecomesItsTwinKeepingItsDataAndDroppingItsEquipment() {
        Villager villager = spawn(EntityType.VILLAGER);
        // Both start at 0.5 health so the first rain interval kills them. That death is what turns
        // them into twins.
        villager.setHealth(0.5F);
        villager.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.TIRED_HEART.get()));
        villager.getPersistentData().putString("kept", "yes");
        Chicken chicken = spawn(EntityType.CHICKEN);
        chicken.setHealth(0.5F);
        rain();
        ticks(RainEffects.DAMAGE_INTERVAL);
        assertTrue(villager.isRemoved() && chicken.isRemoved());
        Mob twin = only(BlightedMobContent.BlightedVillager.class);
        assertEquals("yes", twin.getPersistentData().getString("kept"));
        // Expects 30 health and a base movement speed of 0.5 × 1.2 = 0.6. The persistent data is
        // copied over, while the head item is not carried to the twin but dropped as one item
        // entity.
        assertEquals(30.0F, twin.getHealth());
        assertEquals(0.5D * 1.2D, twin.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1e-9);
        assertTrue(twin.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals(1, dropped(ModItems.TIRED_HEART.get()));
        assertNotNull(only(BlightedMobContent.BlightedChicken.class));
    }

    @Test
    void standingInTheRainTurnsACandidateButNotAVillagerOrChicken() {
        Zombie zombie = spawn(EntityType.ZOMBIE);
        zombie.setBaby(true);
        Villager villager = spawn(EntityType.VILLAGER);
        rain();
        // After CONVERSION_TIME + 1 ticks in the rain, the baby zombie becomes a blighted zombie
        // that is still a baby, and its conversion tag is removed. The villager stays, because it
        // converts only by dying in the rain.
        ticks((int) RainEffects.CONVERSION_TIME + 1);
        assertTrue(zombie.isRemoved());
        Zombie twin = only(BlightedMobContent.BlightedZombie.class);
        assertTrue(twin.isBaby());
        assertFalse(twin.getPersistentData().contains("purified_undead:rain_conversion"));
        assertFalse(villager.isRemoved());
    }

    @Test
    void leavingTheRainDropsAPendingConversion() {
        Zombie zombie = spawn(EntityType.ZOMBIE);
        rain();
        ticks(10);
        // Ten rain ticks start a pending conversion, and one tick in phase 3 counts as leaving the
        // rain, which must drop it. Back in the rain, the zombie survives CONVERSION_TIME - 5 more
        // ticks. If the first 10 ticks still counted, that would total CONVERSION_TIME + 5 and
        // convert it.
        BlightedRainData.get(level).set(3, 1_200);
        ticks(1);
        rain();
        ticks((int) RainEffects.CONVERSION_TIME - 5);
        assertFalse(zombie.isRemoved());
    }

    @Test
    void aTwinTurnedByTheRainOrAGolemByASpiritHasTheSizeOfTheMobItCameFrom() {
        Chicken chicken = spawn(EntityType.CHICKEN);
        chicken.setHealth(0.5F);
        rain();
        ticks(RainEffects.DAMAGE_INTERVAL);
        Mob twin = only(BlightedMobContent.BlightedChicken.class);
        // Compares width and height together as lists, so both must match.
        assertEquals(List.of(chicken.getBbWidth(), chicken.getBbHeight()), List.of(twin.getBbWidth(), twin.getBbHeight()));
        CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        IronGolem golem = spawn(EntityType.IRON_GOLEM);
        // The spirit is handled here only because the contract was just equipped; the next test
        // shows it is ignored without one.
        assertTrue(interact(golem, new ItemStack(ModItems.BLIGHTED_SPIRIT.get())));
        BlightedGolemEntity blighted = only(BlightedGolemEntity.class);
        assertEquals(List.of(golem.getBbWidth(), golem.getBbHeight()), List.of(blighted.getBbWidth(), blighted.getBbHeight()));
    }

    @Test
    void spiritOnAMobGolemOrEvokerMakesItsBlightedFormForAContractHolder() {
        // Four spirits: the cow, golem and evoker conversions take one each and leave 1. Refused
        // interactions take none.
        ItemStack spirits = new ItemStack(ModItems.BLIGHTED_SPIRIT.get(), 4);
        Cow cow = spawn(EntityType.COW);
        assertFalse(interact(cow, spirits));
        CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        // With the contract equipped but a tired heart in hand, nothing happens, so the spirit
        // itself is required.
        assertFalse(interact(cow, new ItemStack(ModItems.TIRED_HEART.get())));
        assertTrue(interact(cow, spirits));
        assertTrue(cow.isRemoved());
        assertInstanceOf(BlightedVariant.class, only(BlightedMobContent.BlightedCow.class));
        IronGolem golem = spawn(EntityType.IRON_GOLEM);
        golem.setHealth(50.0F);
        assertTrue(interact(golem, spirits));
        // The golem's 50 health carries over unchanged to its blighted form.
        assertEquals(50.0F, only(BlightedGolemEntity.class).getHealth());
        Evoker evoker = spawn(EntityType.EVOKER);
        assertTrue(interact(evoker, spirits));
        assertNotNull(only(BlightedKingEntity.class));
        assertEquals(1, spirits.getCount());
        // Only the golem and evoker conversions send messages; the cow conversion sends none.
        assertEquals(List.of("message.purified_undead.groth.transformed", "message.purified_undead.julius.transformed"),
                player.messages().stream().map(m -> ((MutableComponent) m).getKey()).toList());
        // With creative mode on, the spirit count must stay at 1 through the rest of the test. An
        // evoker already flagged as blighted king is refused, and a golem is refused while groth
        // acquisition is off. The pig is still converted, yet no spirit is taken.
        player.getAbilities().instabuild = true;
        Evoker flagged = spawn(EntityType.EVOKER);
        flagged.getPersistentData().putBoolean("purified_undead:blighted_king", true);
        assertFalse(interact(flagged, spirits));
        CalleLinConfig.VALUES.grothAcquisitionEnabled.set(false);
        try {
            assertFalse(interact(spawn(EntityType.IRON_GOLEM), spirits));
        } finally {
            CalleLinConfig.VALUES.grothAcquisitionEnabled.set(true);
        }
        assertTrue(interact(spawn(EntityType.PIG), spirits));
        assertEquals(1, spirits.getCount());
    }

    @Test
    void aPlayersHitOnATwinLandsInFullAndMarksIt() {
        Mob twin = spawn(BlightedMobContent.HUSK.get());
        twin.hurt(level.damageSources().playerAttack(player), 4.0F);
        // The full 4 damage lands on the twin with no reduction, and the player hit marks it.
        assertEquals(twin.getMaxHealth() - 4.0F, twin.getHealth());
        assertTrue(twin.getPersistentData().getBoolean("purified_undead:rain_player_hit"));
    }

    @Test
    void blightedVariantDropsOneExtraFragmentOnlyWhileMobLootIsOn() {
        // The generic 100 damage kill drops one fragment while doMobLoot is on. After the rule is
        // turned off, a second kill adds none, so the count stays 1.
        spawn(BlightedMobContent.SHEEP.get()).hurt(level.damageSources().generic(), 100.0F);
        assertEquals(1, dropped(ModItems.BLIGHT_FRAGMENT.get()));
        level.getGameRules().getRule(GameRules.RULE_DOMOBLOOT).set(false, server);
        spawn(BlightedMobContent.SHEEP.get()).hurt(level.damageSources().generic(), 100.0F);
        assertEquals(1, dropped(ModItems.BLIGHT_FRAGMENT.get()));
    }

    @Test
    void refusedSpawnLeavesTheOriginalItsSlotsAndRiders() {
        Zombie original = spawn(EntityType.ZOMBIE);
        original.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.TIRED_HEART.get()));
        Zombie rider = spawn(EntityType.ZOMBIE);
        rider.startRiding(original);
        // Gives the replacement the rider's UUID so its spawn is refused. replace must then return
        // false and leave the original alive with its head item and its rider. Neither its
        // equipment nor the extra pure touch may be dropped.
        LivingEntity clash = BlightedMobContent.ZOMBIE.get().create(level);
        CompoundTag sameId = new CompoundTag();
        sameId.putUUID("UUID", rider.getUUID());
        clash.load(sameId);
        assertFalse(ConversionCommit.replace(original, clash, level, List.of(new ItemStack(ModItems.PURE_TOUCH.get()))));
        assertFalse(original.isRemoved());
        assertTrue(original.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.TIRED_HEART.get()));
        assertEquals(List.of(rider), original.getPassengers());
        assertEquals(0, dropped(ModItems.TIRED_HEART.get()) + dropped(ModItems.PURE_TOUCH.get()));
    }

    @Test
    void rainPacketKeepsItsRangeAndRoundTripsAsVarInts() {
        // Phase 4 and 18,001 remaining ticks are both rejected, so the accepted ranges are phases
        // 0 to 3 and at most 18,000 remaining ticks.
        assertThrows(IllegalArgumentException.class, () -> new BlightedRainPacket(4, 0));
        assertThrows(IllegalArgumentException.class, () -> new BlightedRainPacket(0, 18_001));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        BlightedRainPacket.CODEC.encode(buffer, new BlightedRainPacket(3, 18_000));
        // As VarInts, 3 takes one byte and 18,000 takes three, because it needs 15 bits at seven
        // per byte. That makes four bytes in all.
        assertEquals(4, buffer.readableBytes());
        assertEquals(new BlightedRainPacket(3, 18_000), BlightedRainPacket.CODEC.decode(buffer));
    }
}
