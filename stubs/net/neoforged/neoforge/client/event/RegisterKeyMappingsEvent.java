// Stand-in for NeoForge: fired on the mod bus to register key bindings.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping mapping) {
        mappings.add(mapping);
    }

    /** Host side: the bindings registered so far. */
    public List<KeyMapping> mappings() {
        return mappings;
    }
}
