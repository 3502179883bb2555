/*
 * Runs at lowest priority on attack key presses that no earlier listener cancelled, starting a
 * predicted wave and sending its sequence number to the server.
 */
package dev.callelin.client;

import dev.callelin.network.GuardianWavePacket;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "purified_undead", value = Dist.CLIENT)
public final class GuardianWaveInput {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void input(final InputEvent.InteractionKeyMappingTriggered event) {
        if (event.isCanceled() || !event.isAttack()) {
            return;
        }
        requestSwing();
    }

    static void requestSwing() {
        final var started = GuardianWavePrediction.start();
        // Zero means no preview was started, so no packet is sent.
        if (started == 0) {
            return;
        }
        PacketDistributor.sendToServer(new GuardianWavePacket(started));
    }
}
