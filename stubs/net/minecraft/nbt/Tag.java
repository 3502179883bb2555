// Stand-in for Minecraft: a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
