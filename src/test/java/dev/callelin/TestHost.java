package dev.callelin;

import java.util.Set;

import dev.callelin.example.ExampleHost;

import net.minecraft.world.item.alchemy.PotionBrewing;

/** Starts the mod once per test run through the example host, as NeoForge would. */
public final class TestHost {
    private static PotionBrewing brewing;

    private TestHost() {
    }

    /** Each test class runs in its own JVM, so the mods said to be loaded are those of its first call. */
    public static synchronized PotionBrewing start(String... loadedMods) {
        if (brewing == null) {
            brewing = ExampleHost.start(Set.of(loadedMods));
        }
        return brewing;
    }
}
