// Stand-in for NeoForge: sends payloads over the host's one connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, false, null);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, true, player);
    }

    /** The host has one client, so every player's copy reaches it once. */
    public static void sendToAllPlayers(CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, true, null);
    }
}
