/*
 * Carries one shot number from the sender as a single VarInt and, when the sender is a server
 * player, passes it straight to GuardianWaveCombat.swing.
 */
package dev.callelin.network;

import dev.callelin.combat.GuardianWaveCombat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GuardianWavePacket(int shot) implements CustomPacketPayload {
    public static final Type<GuardianWavePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("purified_undead", "guardian_wave"));

    public static final StreamCodec<RegistryFriendlyByteBuf, GuardianWavePacket> CODEC = StreamCodec.of(
            (buffer, packet) -> buffer.writeVarInt(packet.shot()),
            buffer -> new GuardianWavePacket(buffer.readVarInt()));

    @Override public Type<GuardianWavePacket> type() { return TYPE; }

    public static void handle(GuardianWavePacket packet, IPayloadContext context) {
        // The pattern match makes the handler do nothing when the context has no ServerPlayer;
        // unlike the other handlers here, the swing runs directly, with no enqueueWork.
        if (context.player() instanceof ServerPlayer player) {
            GuardianWaveCombat.swing(player, packet.shot());
        }
    }
}
