/*
 * Turns three ability key bindings into actions once per client tick. The nested Registration
 * class registers the bindings on the mod bus, and tick drains each binding's queued presses on
 * the game bus. An echo press flips a saved client config option and shows a status message, while
 * the other two send a toggle packet to the server. The two public flags reset to true whenever
 * there is no player.
 */
package dev.callelin.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.callelin.config.CalleLinConfig;
import dev.callelin.network.GuardianActionPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "purified_undead", value = Dist.CLIENT)
public final class AbilityKeys {
    /**
     * InputConstants.UNKNOWN means the binding has no default key, so the player must assign one
     * in the controls menu.
     */
    public static final KeyMapping FERIN = new KeyMapping("key.purified_undead.toggle_ferin",
            InputConstants.UNKNOWN.getValue(), "key.categories.purified_undead");
    public static final KeyMapping ECHO = new KeyMapping("key.purified_undead.toggle_maid_echo",
            InputConstants.UNKNOWN.getValue(), "key.categories.purified_undead");
    public static final KeyMapping MOVEMENT = new KeyMapping("key.purified_undead.toggle_guardian_movement",
            InputConstants.UNKNOWN.getValue(), "key.categories.purified_undead");
    /**
     * Written only through set(); tick resets both to true while no player exists.
     */
    public static boolean ferinEnabled = true;
    public static boolean movementEnabled = true;

    private AbilityKeys() {
    }

    public static void set(boolean ferin, boolean movement) {
        ferinEnabled = ferin;
        movementEnabled = movement;
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        var ferin = false;
        var movement = false;
        // Draining the whole queue turns any number of presses in one tick into a single toggle
        // request.
        while (FERIN.consumeClick()) {
            ferin = true;
        }
        while (MOVEMENT.consumeClick()) {
            movement = true;
        }
        var toggleEcho = false;
        // Echo keeps the parity of its presses, so two presses in one tick cancel out and three
        // act as one.
        while (ECHO.consumeClick()) {
            toggleEcho = !toggleEcho;
        }
        // Presses are drained before this check, so presses made with no world or with a screen
        // open are thrown away rather than replayed later.
        if (mc.player == null) {
            set(true, true);
            return;
        }
        if (mc.screen != null || mc.isPaused()) {
            return;
        }
        if (toggleEcho) {
            var option = CalleLinConfig.SHOW_ECHO;
            // Saving writes the flipped value to the config file, and the message reads the value
            // back after the flip, so it shows the new state.
            option.set(!option.get());
            option.save();
            mc.player.displayClientMessage(Component.translatable(option.get() ? "message.purified_undead.echo_on" : "message.purified_undead.echo_off"), true);
        }
        if (ferin) {
            PacketDistributor.sendToServer(new GuardianActionPacket(GuardianActionPacket.Action.TOGGLE_FERIN));
        }
        if (movement) {
            PacketDistributor.sendToServer(new GuardianActionPacket(GuardianActionPacket.Action.TOGGLE_GUARDIAN_MOVEMENT));
        }
    }

    /**
     * Key mappings must be registered on the mod bus, unlike the outer class's tick handler, which
     * uses the default game bus.
     */
    @EventBusSubscriber(modid = "purified_undead", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            event.register(FERIN);
            event.register(ECHO);
            event.register(MOVEMENT);
        }
    }
}
