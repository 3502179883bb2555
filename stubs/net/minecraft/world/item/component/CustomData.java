// Stand-in for Minecraft: an immutable compound kept on a stack.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    public boolean contains(String key) {
        return tag.contains(key);
    }

    /** Whether every value of the given tag is in this data, compounds compared as subsets. */
    public boolean matchedBy(CompoundTag matcher) {
        return subset(matcher, tag);
    }

    private static boolean subset(CompoundTag part, CompoundTag whole) {
        for (String key : part.getAllKeys()) {
            if (part.get(key) instanceof CompoundTag inner
                    ? !(whole.get(key) instanceof CompoundTag outer && subset(inner, outer))
                    : !part.get(key).equals(whole.get(key))) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return tag.isEmpty();
    }
}
