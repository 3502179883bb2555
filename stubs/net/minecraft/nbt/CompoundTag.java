// Stand-in for Minecraft: an NBT compound, a real map from keys to values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private record Value(Object value) implements Tag {
        @Override
        public Tag copy() {
            return this;
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** The tag type ids of the values this stand-in stores. */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        // A boolean counts only as TAG_BYTE and no number type matches the any-numeric id 99,
        // unlike Minecraft, where 99 matches every numeric tag.
        int id = value instanceof Boolean ? TAG_BYTE : value instanceof Integer ? TAG_INT : value instanceof Long ? 4
                : value instanceof Float ? TAG_FLOAT : value instanceof Double ? 6 : value instanceof String ? TAG_STRING
                : value instanceof ListTag ? 9 : value instanceof CompoundTag ? TAG_COMPOUND : value instanceof UUID ? 11 : 0;
        return id == type;
    }

    /**
     * The element type is ignored; Minecraft returns an empty list when a non-empty list holds
     * another type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Tag put(String key, Tag tag) {
        Object old = values.put(key, tag instanceof Value value ? value.value() : tag);
        return old instanceof Tag previous ? previous : old == null ? null : new Value(old);
    }

    public Tag get(String key) {
        Object value = values.get(key);
        return value instanceof Tag tag ? tag : value == null ? null : new Value(value);
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        if (values.get(key) instanceof UUID uuid) {
            return uuid;
        }
        throw new IllegalArgumentException("No UUID under " + key);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        // Only a stored Boolean reads as true, and getInt on a boolean key gives 0; Minecraft
        // stores booleans as bytes, so getInt there gives 1.
        return values.get(key) instanceof Boolean value && value;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0F;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number value ? value.doubleValue() : 0D;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.equals(tag.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
