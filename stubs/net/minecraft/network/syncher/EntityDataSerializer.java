// Stand-in for Minecraft: how one kind of synced entity value is copied to the other side.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
