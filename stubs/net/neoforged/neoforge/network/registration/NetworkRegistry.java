// Stand-in for NeoForge: the payload types registered by mods, and the one connection of the host,
// where client and server run in one process.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    /**
     * The version is stored but never compared, while NeoForge checks that both sides register
     * matching versions.
     */
    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler,
            boolean toClient, String version) {
    }

    private static final Map<ResourceLocation, Registration> PAYLOADS = new HashMap<>();
    private static ServerPlayer serverPlayer;
    private static Player clientPlayer;

    private NetworkRegistry() {
    }

    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
            IPayloadHandler<?> handler, boolean toClient, String version) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration(codec, handler, toClient, version)) != null) {
            throw new IllegalStateException("Payload registered twice: " + type.id());
        }
    }

    /** Joins the host's client player to its player on the server. */
    public static void connect(ServerPlayer server, Player client) {
        serverPlayer = server;
        clientPlayer = client;
    }

    public static boolean isRegistered(CustomPacketPayload.Type<?> type, boolean toClient) {
        Registration registration = PAYLOADS.get(type.id());
        return registration != null && registration.toClient() == toClient;
    }

    /** Encodes the payload, decodes it on the other side and hands it to the registered handler. */
    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload, boolean toClient, ServerPlayer target) {
        Registration registration = PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("No " + (toClient ? "client" : "server") + "-bound payload " + payload.type().id());
        }
        // A payload is dropped silently before any connection, or when aimed at another player,
        // while NeoForge sends over that player's own connection.
        if (serverPlayer == null || (toClient && target != null && target != serverPlayer)) {
            return;
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec()).encode(buffer, payload);
        CustomPacketPayload received = ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec()).decode(buffer);
        Player receiver = toClient ? clientPlayer : serverPlayer;
        IPayloadContext context = () -> receiver;
        ((IPayloadHandler<CustomPacketPayload>) registration.handler()).handle(received, context);
    }
}
