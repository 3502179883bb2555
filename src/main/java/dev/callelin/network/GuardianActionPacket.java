/*
 * Asks the server to flip one of the sender's two ability settings, Ferin or guardian movement.
 * The settings are kept in the player's persistent data (absent means on), and the server answers
 * with both current values in an AbilitySettingsPacket.
 */
package dev.callelin.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GuardianActionPacket(Action action) implements CustomPacketPayload {
    public static final Type<GuardianActionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("purified_undead", "guardian_action"));

    /**
     * Only the action's ordinal goes on the wire as a varint, so reordering or inserting Action
     * constants changes what old values mean, and an ordinal past the end throws in
     * Action.values().
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GuardianActionPacket> CODEC = StreamCodec.of(
            (buffer, packet) -> buffer.writeVarInt(packet.action().ordinal()),
            buffer -> new GuardianActionPacket(Action.values()[buffer.readVarInt()]));

    public enum Action {
        TOGGLE_FERIN("purified_undead:ferin_enabled"),
        TOGGLE_GUARDIAN_MOVEMENT("purified_undead:guardian_movement_enabled");

        /**
         * The persistent-data key whose boolean holds this setting.
         */
        final String key;

        Action(String key) {
            this.key = key;
        }

        boolean enabled(CompoundTag data) {
            // Because a missing key reads as on, the first toggle by a fresh player stores false.
            return !data.contains(key) || data.getBoolean(key);
        }
    }

    @Override public Type<GuardianActionPacket> type() { return TYPE; }

    static void handle(GuardianActionPacket packet, IPayloadContext context) {
        // The change runs on the main thread, and it is skipped when the context's player is not a
        // ServerPlayer.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            CompoundTag data = player.getPersistentData();
            // The stored value is the inverse of the current effective value, so an absent key
            // becomes false, then true on the next toggle.
            data.putBoolean(packet.action.key, !packet.action.enabled(data));
            // Both settings are read after the write, so the reply already carries the change just
            // made.
            PacketDistributor.sendToPlayer(player, new AbilitySettingsPacket(
                    Action.TOGGLE_FERIN.enabled(data), Action.TOGGLE_GUARDIAN_MOVEMENT.enabled(data)));
        });
    }
}
