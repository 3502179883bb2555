/*
 * Sends a rain phase and a remaining count as two VarInts; decoding rebuilds the record through
 * its validating constructor, and handle queues the result for BlightedRainClient.
 */
package dev.callelin.network;

import dev.callelin.client.BlightedRainClient;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BlightedRainPacket(int phase, int remaining) implements CustomPacketPayload {
    public static final Type<BlightedRainPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("purified_undead", "blighted_rain"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BlightedRainPacket> CODEC = StreamCodec.of(
            (buffer, packet) -> encode(packet, buffer),
            buffer -> decode(buffer));

    /**
     * Accepts phase 0 to 3 and remaining 0 to 18000. Because decode calls this constructor, an
     * out-of-range value read from the buffer throws instead of reaching the client.
     */
    public BlightedRainPacket {
        if (phase < 0 || phase > 3 || remaining < 0 || remaining > 18_000) {
            throw new IllegalArgumentException("Invalid rain state");
        }
    }

    /**
     * VarInt keeps small non-negative values short; for example, the largest allowed remaining,
     * 18000, takes three bytes.
     */
    static void encode(BlightedRainPacket packet, FriendlyByteBuf buffer) {
        buffer.writeVarInt(packet.phase);
        buffer.writeVarInt(packet.remaining);
    }

    static BlightedRainPacket decode(FriendlyByteBuf buffer) {
        return new BlightedRainPacket(buffer.readVarInt(), buffer.readVarInt());
    }

    @Override public Type<BlightedRainPacket> type() { return TYPE; }

    static void handle(BlightedRainPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> BlightedRainClient.accept(packet));
    }
}
