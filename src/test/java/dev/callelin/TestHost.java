package dev.callelin;

import java.util.Set;

import dev.callelin.example.ExampleHost;

import net.minecraft.world.item.alchemy.PotionBrewing;

/** Starts the mod once per test run through the example host, as NeoForge would. */
public final class TestHost {
    private static PotionBrewing brewing;

    private TestHost() {
    }

    public static synchronized PotionBrewing start() {
        if (brewing == null) {
            brewing = ExampleHost.start(Set.of());
        }
        return brewing;
    }
}
