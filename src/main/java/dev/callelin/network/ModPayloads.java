/*
 * Registers the mod's payloads with their codecs and handlers; AbilitySettingsPacket.handle is
 * package-private, so the registrar sits in this package.
 */
package dev.callelin.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
    private ModPayloads() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(BlightedRainPacket.TYPE, BlightedRainPacket.CODEC, BlightedRainPacket::handle);
        registrar.playToServer(GuardianWavePacket.TYPE, GuardianWavePacket.CODEC, GuardianWavePacket::handle);
        registrar.playToServer(GuardianActionPacket.TYPE, GuardianActionPacket.CODEC, GuardianActionPacket::handle);
        registrar.playToClient(AbilitySettingsPacket.TYPE, AbilitySettingsPacket.CODEC, AbilitySettingsPacket::handle);
    }
}
