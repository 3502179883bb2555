/*
 * Carries two on/off flags as a custom payload under purified_undead:ability_settings and, when
 * received, hands them to AbilityKeys.set. The codec writes and reads them as two booleans in a
 * fixed order, ferin then movement, so both sides must keep that order.
 */
package dev.callelin.network;

import dev.callelin.client.AbilityKeys;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record AbilitySettingsPacket(boolean ferin, boolean movement) implements CustomPacketPayload {
    public static final Type<AbilitySettingsPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("purified_undead", "ability_settings"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AbilitySettingsPacket> CODEC = StreamCodec.of(
            (buffer, packet) -> { buffer.writeBoolean(packet.ferin); buffer.writeBoolean(packet.movement); },
            buffer -> new AbilitySettingsPacket(buffer.readBoolean(), buffer.readBoolean()));

    @Override public Type<AbilitySettingsPacket> type() { return TYPE; }
    static void handle(AbilitySettingsPacket packet, IPayloadContext context) {
        // enqueueWork queues the update as a task through the payload context rather than running
        // it inside handle itself.
        context.enqueueWork(() -> AbilityKeys.set(packet.ferin, packet.movement));
    }
}
