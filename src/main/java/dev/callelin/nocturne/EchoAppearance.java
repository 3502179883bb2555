/*
 * Builds a reduced copy of an appearance snapshot, keeping only listed string keys, byte flags,
 * two item views and finite float variables. When neither model nor ysmModel survives, it returns
 * an empty tag, which callers treat as no appearance.
 */
package dev.callelin.nocturne;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class EchoAppearance {
    static final int MAX_VARIABLES = 64;

    private EchoAppearance() {}

    /**
     * Names must be 1 to 64 characters, reusing MAX_VARIABLES as the length cap, and values must
     * be finite.
     */
    static boolean validVariable(String name, float value) {
        return name != null && !name.isEmpty() && name.length() <= MAX_VARIABLES && Float.isFinite(value);
    }
    public static CompoundTag fromSnapshot(CompoundTag source) {
        CompoundTag out = new CompoundTag();
        for (String key : new String[]{"model", "ysmModel", "ysmTexture", "geckoEcho",
                "backpack", "backpackItem", "backpackFluid"}) {
            String value = source.getString(key);
            if (!value.isEmpty() && value.length() <= 256) out.putString(key, value);
        }
        if (!out.contains("model") && !out.contains("ysmModel")) return new CompoundTag();
        for (String key : new String[]{"leftHanded", "showBackpack", "showBackItem"}) {
            if (source.contains(key, Tag.TAG_BYTE)) out.putBoolean(key, source.getBoolean(key));
        }
        EchoItemAppearance.project(source, out, "displayStack");
        EchoItemAppearance.project(source, out, "headStack");
        CompoundTag variables = new CompoundTag();
        CompoundTag input = source.getCompound("variables");
        var inspected = 0;
        for (String key : input.getAllKeys()) {
            // The counter limits keys inspected, not keys kept: with 100 keys, only the first 64
            // in iteration order are looked at, and invalid ones still use up a slot.
            if (inspected++ == MAX_VARIABLES) break;
            float value = input.getFloat(key);
            if (input.contains(key, Tag.TAG_FLOAT) && EchoAppearance.validVariable(key, value)) {
                variables.putFloat(key, value);
            }
        }
        if (!variables.isEmpty()) out.put("variables", variables);
        return out;
    }
}
