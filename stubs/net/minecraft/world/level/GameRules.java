// Stand-in for Minecraft: a level's game rules; boolean rules start on.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DOMOBLOOT = new Key<>("doMobLoot");
    private final Map<Key<BooleanValue>, BooleanValue> booleans = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return booleans.computeIfAbsent(key, k -> new BooleanValue());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public record Key<T>(String id) {
    }

    public static class BooleanValue {
        private boolean value = true;

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored; Minecraft also runs the rule's change callback with it.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
