// Stand-in for Minecraft: the kinds of synced entity values the mod uses.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.joml.Vector3f;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = value -> value;
    public static final EntityDataSerializer<Long> LONG = value -> value;
    public static final EntityDataSerializer<Float> FLOAT = value -> value;
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = value -> value;
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = CompoundTag::copy;
    public static final EntityDataSerializer<Vector3f> VECTOR3 = Vector3f::new;

    private EntityDataSerializers() {
    }
}
