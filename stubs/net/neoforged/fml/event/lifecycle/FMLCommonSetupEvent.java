// Stand-in for NeoForge: fired by the host on the mod bus for setup on both sides.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
