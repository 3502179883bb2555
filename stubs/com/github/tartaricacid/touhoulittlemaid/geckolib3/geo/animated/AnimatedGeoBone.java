// Stand-in for Touhou Little Maid (its GeckoLib copy): a posed bone with pivot, rotation, position and rest snapshot.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.geo.animated;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.snapshot.BoneSnapshot;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * Holds a bone's fixed pivot and its mutable rotation and position; the rotation and position
 * getters return copies, so only the setters and adders change them.
 */
public class AnimatedGeoBone {
    private final GeoBone geoBone;
    private final Vector3f pivot;
    private final Vector3d rotation = new Vector3d();
    private final Vector3d position = new Vector3d();
    private final BoneSnapshot initialSnapshot = new BoneSnapshot();

    public AnimatedGeoBone(GeoBone geoBone, Vector3f pivot) {
        this.geoBone = geoBone;
        this.pivot = pivot;
    }

    public GeoBone geoBone() {
        return geoBone;
    }

    public String getName() {
        return geoBone.name();
    }

    public float getPivotX() {
        return pivot.x;
    }

    public float getPivotY() {
        return pivot.y;
    }

    public float getPivotZ() {
        return pivot.z;
    }

    public BoneSnapshot getInitialSnapshot() {
        return initialSnapshot;
    }

    public Vector3d getRotation() {
        return new Vector3d(rotation);
    }

    public void setRotation(Vector3d rotation) {
        this.rotation.set(rotation);
    }

    public void setRotation(float x, float y, float z) {
        rotation.set(x, y, z);
    }

    public void addRotation(float x, float y, float z) {
        rotation.add(x, y, z);
    }

    public Vector3d getPosition() {
        return new Vector3d(position);
    }

    public void setPosition(Vector3d position) {
        this.position.set(position);
    }

    public void addPositionX(float x) {
        position.x += x;
    }

    public void addPositionY(float y) {
        position.y += y;
    }

    public void addPositionZ(float z) {
        position.z += z;
    }
}
