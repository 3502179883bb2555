// Stand-in for Better Combat: client events a mod can listen to.
package net.bettercombat.api.client;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.api.AttackHand;
import net.minecraft.client.player.LocalPlayer;

public final class BetterCombatClientEvents {
    public static final Publisher<PlayerAttackStart> ATTACK_START = new Publisher<>();

    private BetterCombatClientEvents() {
    }

    public interface PlayerAttackStart {
        void onPlayerAttackStart(LocalPlayer player, AttackHand hand);
    }

    public static final class Publisher<T> {
        private final List<T> handlers = new ArrayList<>();

        public void register(T handler) {
            handlers.add(handler);
        }

        /** Host side: the registered handlers, to invoke when the event happens. */
        public List<T> handlers() {
            return handlers;
        }
    }
}
