/*
 * Links Better Combat's attack-start event to guardian wave input: a main-hand attack requests a
 * swing, and an off-hand attack does nothing.
 */
package dev.callelin.client;

import net.bettercombat.api.client.BetterCombatClientEvents;

final class BetterCombatGuardianInput {
    static void register() {
        BetterCombatClientEvents.ATTACK_START.register((player, hand) -> {
            if (!hand.isOffHand()) {
                GuardianWaveInput.requestSwing();
            }
        });
    }

    private BetterCombatGuardianInput() {
    }
}
