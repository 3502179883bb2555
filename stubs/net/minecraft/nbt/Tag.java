// Stand-in for Minecraft: a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_FLOAT = 5;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;

    Tag copy();
}
