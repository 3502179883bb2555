/*
 * Spawns a client-only preview wave when the player attacks, numbering each one with a client
 * sequence that is also sent to the server. Checks at the call site allow at most one preview per
 * game tick. suppress hides non-predicted waves the local player owns with positive shot ids.
 * refresh clears the once-per-tick guard whenever the local player object changes, and the tick
 * handler calls it each client tick.
 */
package dev.callelin.client;

import dev.callelin.combat.GuardianWaveCombat;
import dev.callelin.content.ModEffects;
import dev.callelin.content.ModEntities;
import dev.callelin.entity.GuardianWaveEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "purified_undead", value = Dist.CLIENT)
public final class GuardianWavePrediction {
    private static LocalPlayer previous;
    private static int sequence;
    /**
     * Preview ids count down through negative values, away from ordinary positive entity ids.
     */
    private static int visualId = -1_000_000_000;
    private static long lastTick = Long.MIN_VALUE;

    private GuardianWavePrediction() {}

    private static void refresh() {
        final var player = Minecraft.getInstance().player;
        if (previous != player) {
            lastTick = Long.MIN_VALUE;
            previous = player;
        }
    }

    @SubscribeEvent
    public static void tick(final ClientTickEvent.Post event) {
        refresh();
    }

    /**
     * Returns the new sequence number, or 0 when the player cannot swing, the held item cannot
     * emit, a preview was already started this tick, or no entity was created.
     */
    public static int start() {
        refresh();
        final var minecraft = Minecraft.getInstance();
        final var player = minecraft.player;
        if (player == null
            || minecraft.level == null
            || !player.isAlive()
            || player.isSpectator()
            || player.isUsingItem()
            || player.hasEffect(ModEffects.STUNNED)
            || !GuardianWaveCombat.canEmit(player.getMainHandItem())) {
            return 0;
        }
        final var now = player.level().getGameTime();
        if (lastTick == now) {
            return 0;
        }
        lastTick = now;
        // Wraps to 1 after Integer.MAX_VALUE, so 0 stays reserved for "nothing started" and shot
        // ids stay positive.
        sequence = sequence == Integer.MAX_VALUE ? 1 : sequence + 1;
        final var preview = ModEntities.GUARDIAN_WAVE.get().create(minecraft.level);
        if (preview == null) {
            return 0;
        }
        // Steps down from -1,000,000,000, wrapping back once below -2,147,483,647, and skips any
        // id already present in the client level. The first call uses -1,000,000,001.
        do {
            if (--visualId < -2_147_483_647) {
                visualId = -1_000_000_000;
            }
        } while (minecraft.level.getEntity(visualId) != null);
        preview.setId(visualId);
        preview.predict(player, sequence);
        minecraft.level.addEntity(preview);
        return sequence;
    }

    public static boolean suppress(final GuardianWaveEntity wave) {
        final var player = Minecraft.getInstance().player;
        // Only server copies of the local player's own numbered shots are hidden.
        return !wave.predicted() && player != null && wave.ownerId() == player.getId() && wave.shotId() > 0;
    }
}
