/*
 * Builds the quads of the crystal slash effect on each call from its stage and age. The face
 * geometry and the shard scale keyframes are loaded once from a JSON resource. sample places each
 * face vertex along the blade tip's path for the stage and grows the mesh along the sweep. It also
 * pulses the shard layers and fades alpha in and out over the effect's life.
 */
package dev.callelin.client;

import com.google.gson.Gson;

import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.entity.FerinSlashMesh;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class FerinCrystalModel {
    /**
     * In points, [0] is the position along the blade path from 0 to 1. [1] scales the vertex
     * between the pivot and the tip. [2] is the sideways offset, scaled by the stage's reach.
     */
    private record Face(String layer, int facet, double[][] points) {
    }

    /**
     * Each scale row is a time-value keyframe; sample reads three rows and uses the last row's
     * time as the loop period.
     */
    private record Model(Face[] faces, double[][] scale) {
    }

    /**
     * Loaded during class initialization; an IOException becomes an IllegalStateException, so the
     * class fails to initialize.
     */
    private static final Model MODEL = load();
    /**
     * EDGE and BODY are indexed by a face's facet, so each facet must be 0 to 3.
     */
    private static final int[][] EDGE = {
            {255, 204, 163},
            {255, 246, 215},
            {255, 142, 142},
            {255, 172, 138}
    };
    private static final int[][] BODY = {
            {225, 71, 240},
            {255, 126, 229},
            {141, 40, 210},
            {186, 48, 232}
    };

    private static Model load() {
        try (var reader = new InputStreamReader(FerinCrystalModel.class.getResourceAsStream("/assets/purified_undead/models/effect/ferin_crystal.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Model.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The tip is shifted down 1.05 so that depth scaling and the cross product below work around
     * the pivot; sample adds 1.05 back.
     */
    private static Vec3 tip(int stage, double t) {
        var p = FerinBladeTrajectory.blade(stage, t, 0).tip();
        return new Vec3(p.right(), p.up() - FerinBladeTrajectory.PIVOT, p.forward());
    }

    public static List<FerinSlashMesh.Quad> sample(int stage, double age, int life) {
        // The blade grows over forming ticks. For example, with sweepEnd 9 and life 20, forming is
        // 8, so at age 4 progress is 0.5.
        var forming = Math.min(life, (double) FerinBladeTrajectory.sweepEnd(stage) - 1);
        var progress = Math.min(1, age / forming);
        // Alpha fades in over the first half tick and out over the last two ticks. With life 10,
        // fade is 1 at age 9 and 0.5 at age 10.
        var fade = Math.min(1, Math.min(age * 2, (life + 1 - age) / 2));
        var key = MODEL.scale;
        // Looping linear interpolation between the shard scale keyframes
        var wrapped = age % key[2][0];
        var segment = wrapped < key[1][0] ? 0 : 1;
        var pulse = key[segment][1] + (key[segment + 1][1] - key[segment][1]) * (wrapped - key[segment][0]) / (key[segment + 1][0] - key[segment][0]);
        var quads = new ArrayList<FerinSlashMesh.Quad>(MODEL.faces.length);
        for (var face : MODEL.faces) {
            var edge = face.layer.equals("cutting_edge");
            var rgb = (edge ? EDGE : BODY)[face.facet];
            // Only layers whose name starts with "shard" pulse; the cutting edge and other layers
            // keep scale 1.
            var scale = face.layer.startsWith("shard") ? pulse : 1D;
            var vertices = new FerinSlashMesh.Vertex[4];
            for (var i = 0; i < 4; i++) {
                var point = face.points[i];
                var u = point[0] * progress;
                var center = tip(stage, u);
                // The tangent is a central difference clamped to 0 to 1, so it becomes one-sided
                // at either end of the path.
                var tangent = tip(stage, Math.min(1, u + 0.001D)).subtract(tip(stage, Math.max(0, u - 0.001D)));
                var depth = point[1] * scale;
                // From stage 4 on, depth is squeezed toward the tip. Depth 0 becomes 0.58, and 0.5
                // becomes 0.79.
                if (stage >= 4) {
                    depth = 1D - (1D - depth) * 0.42D;
                }
                // The cross product of position and tangent is normal to the sweep. The offset
                // along it is biased by 0.025 and scaled by reach.
                var world = center
                        .scale(depth)
                        .add(center.cross(tangent).normalize().scale((point[2] + 0.025D) * FerinBladeTrajectory.reach(stage)));
                // For stages up to 2, alpha ramps from 40% at the start of the path to 100% at its
                // end.
                var base = stage <= 2 ? 0.4D + 0.6D * point[0] : 1D;
                // Peak alpha is 238 for the edge and 172 for the body. For example, a body vertex
                // with fade 1 and base 0.7 gets 120.
                vertices[i] = new FerinSlashMesh.Vertex(world.x, world.y + FerinBladeTrajectory.PIVOT, world.z, rgb[0], rgb[1], rgb[2], (int) ((edge ? 238 : 172) * fade * base));
            }
            quads.add(new FerinSlashMesh.Quad(vertices[0], vertices[1], vertices[2], vertices[3]));
        }
        return quads;
    }
}
