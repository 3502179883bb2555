// Stand-in for NeoForge: a config spec whose values start at their defaults and keep what is set and saved in memory.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, Object> saved = new HashMap<>();
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    @Override
    public void load() {
        values.forEach(value -> value.reset());
        loaded = true;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /** Host side: what the last saves wrote, by path, as the config file would hold it. */
    public Map<String, Object> saved() {
        return saved;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        /**
         * The comment text is ignored in this stub, whereas NeoForge attaches it to the next
         * defined entry in the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private String key(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;
        private ModConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        private void reset() {
            value = spec.saved.containsKey(path) ? cast(spec.saved.get(path)) : defaultValue;
        }

        @SuppressWarnings("unchecked")
        private T cast(Object saved) {
            return (T) saved;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.saved.put(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        /**
         * The min and max are ignored, so out-of-range values are kept, unlike NeoForge, which
         * checks values against the range.
         */
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        /**
         * The bounds are dropped here as well, so a saved or set double outside them stays as it
         * is.
         */
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
        }
    }
}
