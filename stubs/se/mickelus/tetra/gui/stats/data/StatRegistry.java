// Stand-in for Tetra: the stat getters the stat GUI can name in its data, by id.
package se.mickelus.tetra.gui.stats.data;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import se.mickelus.tetra.gui.stats.getter.IStatGetter;

public final class StatRegistry {
    private static final Map<String, Function<JsonObject, IStatGetter>> GETTERS = new HashMap<>();

    private StatRegistry() {
    }

    public static void registerStatGetter(String key, Function<JsonObject, IStatGetter> factory) {
        GETTERS.put(key, factory);
    }

    /** Host side: builds the getter a stat entry names, or null. */
    public static IStatGetter getStatGetter(String key, JsonObject json) {
        Function<JsonObject, IStatGetter> factory = GETTERS.get(key);
        return factory == null ? null : factory.apply(json);
    }
}
