// Stand-in for Minecraft: registry access handed to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {
        };
    }
}
