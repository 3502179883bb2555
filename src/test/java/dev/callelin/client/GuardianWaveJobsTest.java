/*
 * Runs the blighted guardian wave feature end to end on a test host that is started once with
 * Tetra and Better Combat marked loaded. Covered are the ability key toggles and their server
 * round trip, wave launch from a socketed Tetra sword, flight and damage, the Better Combat attack
 * hook, the Tetra stat and tooltip, the renderer's output, and the packet codecs. Each test starts
 * with join, which creates a server player and its client copy. Each tick call advances the
 * server, copies its level into the client and then fires the client tick, so assertions after a
 * tick see both sides in step.
 */
package dev.callelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callelin.TestHost;
import dev.callelin.compat.TetraGuardianSocket;
import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModEffects;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.entity.GuardianWaveEntity;
import dev.callelin.example.ExampleHost;
import dev.callelin.network.AbilitySettingsPacket;
import dev.callelin.network.GuardianActionPacket;
import dev.callelin.network.GuardianWavePacket;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.mickelus.tetra.gui.stats.data.StatRegistry;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.module.ItemModule;

class GuardianWaveJobsTest {
    /** A Tetra sword whose head module carries the blighted guardian effect. */
    static final class TetraSword extends Item implements IModularItem {
        private final List<ItemModule> modules;

        TetraSword(int level) {
            super(new Item.Properties());
            // Effect level 1 makes the socketed sword; level 0 makes the unsocketed one, which
            // tetraStatAndTooltipShowTheSocket expects to report 0.
            modules = List.of(new ItemModule("sword/blade").setEffectLevel(
                    TetraGuardianSocket.EFFECT, level));
        }

        public boolean isBroken(ItemStack stack) {
            return false;
        }

        public Collection<ItemModule> getAllModules(ItemStack stack) {
            return modules;
        }
    }

    /**
     * JUnit builds a new instance for each test by default, so each test gets its own server,
     * client level and socketed stack.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ClientLevel client = new ClientLevel();
    private final ItemStack socketed = new ItemStack(new TetraSword(1));
    private ServerPlayer player;
    private LocalPlayer local;

    /**
     * Runs once for the class, so each test shares the host with Tetra and Better Combat marked as
     * loaded.
     */
    @BeforeAll
    static void start() {
        TestHost.start("tetra", "bettercombat");
    }

    /**
     * Clears the loaded mod set, the client player and the network connection so later test
     * classes do not inherit them.
     */
    @AfterAll
    static void stop() {
        ModList.get().setLoaded(Set.of());
        Minecraft.getInstance().player = null;
        NetworkRegistry.connect(null, null);
    }

    /**
     * The server player must be in the overworld before ExampleHost.join pairs it with a local
     * player in the client level.
     */
    @BeforeEach
    void join() {
        player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        local = ExampleHost.join(player, client);
    }

    /**
     * Order matters: the server moves first, the client then copies the server level, and only
     * after that do client tick handlers run, so they work on the updated copies.
     */
    private void tick() {
        server.tick();
        client.receive(server.overworld());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private List<GuardianWaveEntity> waves(Level level) {
        return level.entities().stream().filter(GuardianWaveEntity.class::isInstance).map(GuardianWaveEntity.class::cast).toList();
    }

    /**
     * Puts the same stack in both main hands, so client-side attack checks and server-side
     * handling read the same item.
     */
    private void hold(ItemStack stack) {
        local.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    @Test
    void keysRegisterAndToggleSettingsThroughTheServer() {
        assertEquals(List.of(AbilityKeys.FERIN, AbilityKeys.ECHO, AbilityKeys.MOVEMENT), ExampleHost.keyMappings);
        assertTrue(ExampleHost.keyMappings.stream().allMatch(key -> key.getCategory().equals("key.categories.purified_undead")));
        // Two clicks before one tick toggle Ferin twice, so the synced state ends where it
        // started: Ferin off and movement on, as asserted below.
        AbilityKeys.FERIN.click();
        AbilityKeys.FERIN.click();
        tick();
        assertFalse(AbilityKeys.ferinEnabled);
        assertTrue(AbilityKeys.movementEnabled);
        AbilityKeys.MOVEMENT.click();
        AbilityKeys.FERIN.click();
        tick();
        assertTrue(AbilityKeys.ferinEnabled);
        assertFalse(AbilityKeys.movementEnabled);
        // The echo key flips a client config value, which is checked in the saved spec and in the
        // key of the last chat message.
        boolean echo = CalleLinConfig.SHOW_ECHO.get();
        AbilityKeys.ECHO.click();
        tick();
        assertEquals(!echo, CalleLinConfig.CLIENT_SPEC.saved().get("showEcho"));
        assertEquals(echo ? "message.purified_undead.echo_off" : "message.purified_undead.echo_on",
                ((MutableComponent) local.messages().get(local.messages().size() - 1)).getKey());
    }

    @Test
    void attackWithSocketedItemLaunchesOneOwnedWave() {
        hold(socketed);
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        // A second attack before any tick must not start another wave: one predicted preview on
        // the client and one wave on the server.
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        GuardianWaveEntity preview = waves(client).get(0);
        assertTrue(preview.predicted());
        assertEquals(1, waves(client).size());
        GuardianWaveEntity wave = waves(server.overworld()).get(0);
        // The server wave carries the attacker's id and the preview's shot id, which ties the
        // predicted copy to the server copy.
        assertEquals(List.of(player.getId(), preview.shotId()), List.of(wave.ownerId(), wave.shotId()));
        assertEquals(1, waves(server.overworld()).size());

        tick();
        // After a tick, an attack with a plain item and then one while stunned each add no wave,
        // so the server count stays at 1.
        hold(new ItemStack(new Item(new Item.Properties())));
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        hold(socketed);
        local.addEffect(new MobEffectInstance(ModEffects.STUNNED, 100));
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        assertEquals(1, waves(server.overworld()).size());
    }

    @Test
    void waveFliesStraightHurtsEachTargetOnceAndEnds() {
        hold(socketed);
        Drowned target = EntityType.DROWNED.create(server.overworld());
        target.setPos(0, 0, 6);
        server.overworld().addFreshEntity(target);
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        GuardianWaveEntity wave = waves(server.overworld()).get(0);
        Vec3 eyes = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        // Runs LIFETIME - 1 ticks, which leaves the wave alive for the distance check just below.
        for (int tick = 1; tick < GuardianWaveEntity.LIFETIME; tick++) {
            tick();
        }
        // A block a tick: the 15 blocks over which the renderer blends the wave in from the hand.
        assertEquals(14.0D, wave.position().distanceTo(eyes), 1e-6);
        // The last tick ends the wave: the drowned at z = 6 has lost DAMAGE exactly once, the
        // owner is unhurt and no wave is left on the server.
        tick();
        assertEquals(20F - GuardianWaveEntity.DAMAGE, target.getHealth());
        assertEquals(20F, player.getHealth());
        assertTrue(waves(server.overworld()).isEmpty());
    }

    @Test
    void betterCombatMainHandAttackSwingsAndOffHandDoesNot() {
        hold(socketed);
        // The test name shows that AttackHand(true) is the off hand: that call launches nothing,
        // while the main-hand call with false launches one wave.
        BetterCombatClientEvents.ATTACK_START.handlers().forEach(h -> h.onPlayerAttackStart(local, new AttackHand(true)));
        assertTrue(waves(server.overworld()).isEmpty());
        BetterCombatClientEvents.ATTACK_START.handlers().forEach(h -> h.onPlayerAttackStart(local, new AttackHand(false)));
        assertEquals(1, waves(server.overworld()).size());
    }

    @Test
    void tetraStatAndTooltipShowTheSocket() {
        var stat = StatRegistry.getStatGetter("purified_undead:blighted_guardian", new JsonObject());
        ItemStack unsocketed = new ItemStack(new TetraSword(0));
        // The stat reads 1 for the whole socketed item and for its sword/blade module, and 0 for
        // the hilt and for the level-0 sword.
        assertEquals(List.of(1D, 1D, 0D, 0D), List.of(stat.getValue(local, socketed), stat.getValue(local, socketed, "sword/blade"),
                stat.getValue(local, socketed, "sword/hilt"), stat.getValue(local, unsocketed)));
        List<String> lines = new ArrayList<>();
        // Only the socketed sword and the pure touch item add a tooltip line; the unsocketed sword
        // adds none, so exactly two keys are collected.
        for (ItemStack stack : List.of(socketed, unsocketed, new ItemStack(ModItems.PURE_TOUCH.get()))) {
            ItemTooltipEvent event = NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack));
            event.getToolTip().forEach(line -> lines.add(((MutableComponent) line).getKey()));
        }
        assertEquals(List.of("purified_undead.effect.blighted_guardian.name", "purified_undead.tetra.pure_touch_socket"), lines);
    }

    @Test
    void rendererDrawsThePreviewAndHidesTheServerCopy() {
        hold(socketed);
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true));
        tick();
        var renderer = (GuardianWaveRenderer) ExampleHost.renderers.create(ModEntities.GUARDIAN_WAVE.get());
        Map<String, Integer> drawn = new HashMap<>();
        for (GuardianWaveEntity wave : waves(client)) {
            // Each client wave is rendered at partial tick 0.5 with the packed light value
            // 0xF000F0, and the recorder counts vertices by render type name.
            renderer.render(wave, 0, 0.5F, new PoseStack(), type -> recorder(drawn, type.name()), 0xF000F0);
        }
        // Only the preview is drawn: its one mesh quad, the quad's glow, and 14 wake quads per rail.
        assertEquals(4, drawn.get("entity_translucent_cull"));
        assertTrue(drawn.get("entity_translucent_emissive") > 4 && (drawn.get("entity_translucent_emissive") - 4) % 56 == 0);
    }

    /**
     * Builds a VertexConsumer proxy that counts three-argument addVertex calls under the render
     * type's name. Default interface methods run their own bodies, so their inner addVertex calls
     * are counted too. Every other call returns the proxy, which keeps builder-style chaining
     * working.
     */
    private static VertexConsumer recorder(Map<String, Integer> drawn, String name) {
        return (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(),
                new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addVertex") && args.length == 3) {
                        drawn.merge(name, 1, Integer::sum);
                    }
                    return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : proxy;
                });
    }

    @Test
    void packetCodecsRoundTrip() {
        roundTrip(GuardianActionPacket.CODEC, new GuardianActionPacket(GuardianActionPacket.Action.TOGGLE_GUARDIAN_MOVEMENT));
        roundTrip(GuardianWavePacket.CODEC, new GuardianWavePacket(300));
        roundTrip(AbilitySettingsPacket.CODEC, new AbilitySettingsPacket(false, true));
    }

    /**
     * Encodes and then decodes one packet; equality plus zero readable bytes shows the decoder
     * reads exactly what the encoder wrote.
     */
    private static <T> void roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T packet) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, packet);
        assertEquals(packet, codec.decode(buffer));
        assertEquals(0, buffer.readableBytes());
    }
}
