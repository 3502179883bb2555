/*
 * Turns FerinBladeTrajectory poses into the vectors alignBlade uses: a unit root-to-tip ray, a
 * swing-plane normal built from two rays 0.001 apart in progress, and a quaternion with edge, ray
 * and face as its axes.
 */
package dev.callelin.client.echo;

import dev.callelin.combat.FerinBladeTrajectory;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/// Derives the sword's direction, swing-plane normal and orientation from the
/// shared blade trajectory.
final class FerinSwordFrame {
    private FerinSwordFrame() {
    }

    static Vector3f ray(int stage,
                               double progress) {
        FerinBladeTrajectory.BladePose pose =
                FerinBladeTrajectory.blade(stage, progress, 0);
        // Uses the tip's right and negated forward and the tip's height above the root.
        return new Vector3f((float) pose.tip().right(),
                (float) (pose.tip().up() - pose.root().up()),
                (float) -pose.tip().forward()).normalize();
    }

    static Vector3f normal(int stage,
                                  double progress) {
        // Sampling is clamped to the range 0 to 1. The sign then makes x non-negative for stages 3
        // and 5 and y for all other stages.
        Vector3f before = ray(stage, Math.max(0, progress - .001));
        Vector3f after = ray(stage, Math.min(1, progress + .001));
        Vector3f normal = before.cross(after).normalize();
        float sign = stage == 3 || stage == 5 ? normal.x : normal.y;
        if (sign < 0) {
            normal.negate();
        }
        return normal;
    }

    /// Orthonormalizes ray/normal into a quaternion.
    static void orient(Vector3f ray,
                              Vector3f normal,
                              Quaternionf result) {
        // edge is perpendicular to the ray and the normal, and face completes a right-handed basis
        // as the third column.
        Vector3f edge = ray.cross(normal, new Vector3f()).normalize();
        Vector3f face = edge.cross(ray, new Vector3f());
        new Matrix3f().setColumn(0, edge)
                .setColumn(1, ray)
                .setColumn(2, face)
                .getNormalizedRotation(result);
    }
}
