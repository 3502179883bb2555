// Stand-in for NeoForge (FML): answers from the mod ids the host says are loaded.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** Host side: the mods present besides this one. */
    public void setLoaded(Set<String> modIds) {
        loaded.clear();
        loaded.addAll(modIds);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
