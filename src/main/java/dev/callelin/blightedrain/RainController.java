/*
 * Drives the blighted rain's cycle on the overworld's ticks: clear (phase 0), gathering (1),
 * blighted rain (2) and clearing (3), each counting down its ticks before the next begins. A phase
 * change is sent to every player; sync sends one player the current state.
 */
package dev.callelin.blightedrain;

import dev.callelin.network.BlightedRainPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class RainController {
    /** The phase in which the blighted rain falls. */
    public static final int RAIN = 2;
    private static final int[] DURATIONS = {18_000, 1_200, 6_000, 1_200};

    private RainController() {
    }

    static int duration(int phase) {
        return DURATIONS[phase];
    }

    /** One tick of the cycle; only the overworld's tick moves it, once the cycle has started. */
    public static void tick(ServerLevel level) {
        if (level != level.getServer().overworld()) return;
        BlightedRainData data = BlightedRainData.get(level);
        if (!data.started()) return;
        if (data.remaining() > 1) {
            data.set(data.phase(), data.remaining() - 1);
            return;
        }
        int next = (data.phase() + 1) % DURATIONS.length;
        data.set(next, DURATIONS[next]);
        PacketDistributor.sendToAllPlayers(new BlightedRainPacket(next, DURATIONS[next]));
    }

    public static void sync(ServerPlayer player) {
        BlightedRainData data = BlightedRainData.get(player.serverLevel());
        PacketDistributor.sendToPlayer(player, new BlightedRainPacket(data.phase(), data.remaining()));
    }

    /** Whether the blighted rain falls on this entity: the rain phase, under the open sky. */
    public static boolean rainsOn(ServerLevel level, Entity entity) {
        return BlightedRainData.get(level).phase() == RAIN && level.canSeeSky(entity.blockPosition());
    }
}
