// Stand-in for Minecraft: a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    Tag copy();
}
