/*
 * Drives the warrior reward logic the way the game does. Kills are posted as LivingDeathEvent on
 * the NeoForge bus, and the guardian check advances with server ticks. Each test places players in
 * the overworld of a new MinecraftServer, holding reward items in a chosen hand. It reads the
 * outcome from the live item counts and from the translation keys of the messages each player
 * received. The config switches are shared by the whole JVM, so the test that turns them off
 * restores them in a finally block before its assertions.
 */
package dev.callelin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import dev.callelin.blightedrain.mob.BlightedMobContent;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;
import dev.callelin.progress.WarriorRewardService;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class WarriorRewardsTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test gets its own server
     * and world, while the mod itself is started only once through TestHost.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void start() {
        TestHost.start();
    }

    private ServerPlayer player(InteractionHand hand, ItemStack stack) {
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        player.setItemInHand(hand, stack);
        return player;
    }

    /**
     * Meets both guardian conditions, which the last test then removes one at a time: the ancient
     * contract equipped in a Curios slot, and slow falling for 200 ticks. The ornaments go in the
     * main hand.
     */
    private ServerPlayer contractHolder(ItemStack ornaments) {
        ServerPlayer player = player(InteractionHand.MAIN_HAND, ornaments);
        CuriosApi.getCuriosInventory(player).orElseThrow().equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200));
        return player;
    }

    /**
     * Posts the death event directly instead of dealing damage, so the victim never loses health.
     * The killer reaches the handlers as the damage source's entity.
     */
    private void kill(LivingEntity victim, Entity killer) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
    }

    private void drownedKilledBy(Entity killer) {
        kill(EntityType.DROWNED.create(server.overworld()), killer);
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            server.tick();
        }
    }

    /**
     * Casts each message to MutableComponent to read its key, so it assumes every message sent to
     * the player is one.
     */
    private static List<String> keys(ServerPlayer player) {
        return player.messages().stream().map(message -> ((MutableComponent) message).getKey()).toList();
    }

    @Test
    void drownedAndBlightedWitchKillsUseHeartsUntilEleineJoinsAndSheStaysAfterASave() {
        ItemStack hearts = new ItemStack(ModItems.TIRED_HEART.get(), 20);
        ServerPlayer player = player(InteractionHand.OFF_HAND, hearts);
        // The blighted witch counts as the first kill, and the loop adds ELEINE_KILLS - 1 drowned
        // kills, so the player reaches exactly ELEINE_KILLS kills. One tired heart is spent per
        // kill, leaving 20 - ELEINE_KILLS.
        kill(BlightedMobContent.WITCH.get().create(server.overworld()), player);
        for (int kill = 1; kill < WarriorRewardService.ELEINE_KILLS; kill++) {
            drownedKilledBy(player);
        }
        assertEquals(20 - WarriorRewardService.ELEINE_KILLS, hearts.getCount());
        assertEquals(List.of("message.purified_undead.eleine.acquired"), keys(player));
        // Saves and unloads the data storage, then kills once more. The heart count must stay at
        // 20 - ELEINE_KILLS, which shows that the acquired state is read back from saved data and
        // no heart is spent after Eleine has joined.
        server.overworld().getDataStorage().save();
        server.overworld().getDataStorage().unload();
        drownedKilledBy(player);
        assertEquals(20 - WarriorRewardService.ELEINE_KILLS, hearts.getCount());
    }

    @Test
    void aContractHolderWithSlowFallingGetsTheGuardiansOnceForOneMainHandOrnament() {
        ItemStack ornaments = new ItemStack(ModItems.FORMER_ORNAMENT.get(), 3);
        ServerPlayer player = contractHolder(ornaments);
        ItemStack offHand = new ItemStack(ModItems.FORMER_ORNAMENT.get(), 3);
        player.setItemInHand(InteractionHand.OFF_HAND, offHand);
        // Nothing is taken after 4 ticks. The creative test already sees the grant message after 5
        // ticks. After 15 ticks exactly one main-hand ornament is gone and the off-hand stack of 3
        // is untouched, so the grant happens once and takes only from the main hand.
        ticks(4);
        assertEquals(3, ornaments.getCount());
        ticks(11);
        assertEquals(2, ornaments.getCount());
        assertEquals(3, offHand.getCount());
        assertEquals(List.of("message.purified_undead.guardians.acquired"), keys(player));
    }

    @Test
    void creativePlayersKeepTheirHeartAndOrnament() {
        ItemStack hearts = new ItemStack(ModItems.TIRED_HEART.get(), 2);
        ServerPlayer killer = player(InteractionHand.OFF_HAND, hearts);
        // Sets the creative-mode ability flag. Without it, this single drowned kill would spend
        // one of the 2 hearts.
        killer.getAbilities().instabuild = true;
        drownedKilledBy(killer);
        ItemStack ornaments = new ItemStack(ModItems.FORMER_ORNAMENT.get(), 2);
        ServerPlayer holder = contractHolder(ornaments);
        holder.getAbilities().instabuild = true;
        ticks(5);
        assertEquals(2, hearts.getCount());
        assertEquals(2, ornaments.getCount());
        // The holder still gets the guardians message while keeping both ornaments, so creative
        // mode skips only the cost and not the grant.
        assertEquals(List.of("message.purified_undead.guardians.acquired"), keys(holder));
    }

    @Test
    void nothingIsCountedOrGrantedWithTheSwitchesOffOrAMissingCondition() {
        ItemStack hearts = new ItemStack(ModItems.TIRED_HEART.get(), 2);
        ServerPlayer killer = player(InteractionHand.OFF_HAND, hearts);
        ItemStack ornaments = new ItemStack(ModItems.FORMER_ORNAMENT.get(), 2);
        ServerPlayer holder = contractHolder(ornaments);
        // Both switches are off only for the kill and the ticks, and the finally block restores
        // them even if a step throws. Otherwise later tests in this JVM would run with them off.
        CalleLinConfig.VALUES.eleineAcquisitionEnabled.set(false);
        CalleLinConfig.VALUES.guardianAcquisitionEnabled.set(false);
        try {
            drownedKilledBy(killer);
            ticks(5);
        } finally {
            CalleLinConfig.VALUES.eleineAcquisitionEnabled.set(true);
            CalleLinConfig.VALUES.guardianAcquisitionEnabled.set(true);
        }
        assertEquals(2, ornaments.getCount());
        // A drowned killed by another drowned has no player killer, so it must not spend the
        // player's hearts. The heart count is checked only at the end, after the later ticks.
        drownedKilledBy(EntityType.DROWNED.create(server.overworld()));
        // Discards the contract holder so it cannot be granted guardians on the ticks below, now
        // that the switches are back on. One of the next players lacks the contract and the other
        // lacks slow falling, so each must keep its 2 ornaments.
        holder.discard();
        ServerPlayer withoutContract = player(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FORMER_ORNAMENT.get(), 2));
        withoutContract.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200));
        ServerPlayer withoutSlowFalling = player(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FORMER_ORNAMENT.get(), 2));
        CuriosApi.getCuriosInventory(withoutSlowFalling).orElseThrow()
                .equip(new ItemStack(ModItems.ANCIENT_CONTRACT.get()));
        ticks(5);
        assertEquals(2, hearts.getCount());
        assertEquals(2, withoutContract.getMainHandItem().getCount());
        assertEquals(2, withoutSlowFalling.getMainHandItem().getCount());
    }
}
