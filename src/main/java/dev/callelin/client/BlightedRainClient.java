/*
 * The client's copy of the blighted rain state, as the server last sent it (BlightedRainPacket).
 */
package dev.callelin.client;

import dev.callelin.network.BlightedRainPacket;

public final class BlightedRainClient {
    private static int phase;
    private static int remaining;

    private BlightedRainClient() {
    }

    public static void accept(BlightedRainPacket packet) {
        phase = packet.phase();
        remaining = packet.remaining();
    }

    public static int phase() {
        return phase;
    }

    public static int remaining() {
        return remaining;
    }
}
