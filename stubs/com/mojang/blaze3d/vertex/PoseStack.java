// Stand-in for Mojang's blaze3d: a stack of pose and normal matrices (JOML, real).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose last = last();
        poses.push(new Pose(new Matrix4f(last.pose()), new Matrix3f(last.normal())));
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        last().pose().scale(x, y, z);
        // Normals scale by the same factors here; Minecraft applies only their signs when uniform
        // and their inverses otherwise.
        last().normal().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose().rotate(rotation);
        last().normal().rotate(rotation);
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
    }
}
