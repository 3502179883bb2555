// Stand-in for NeoForge: client input events, fired on the game bus.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** Fired when the attack, use or pick key is pressed, before the game acts on it. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;

        /** Host side: a press of the attack key, or of another interaction key. */
        public InteractionKeyMappingTriggered(boolean attack) {
            this.attack = attack;
        }

        public boolean isAttack() {
            return attack;
        }
    }
}
