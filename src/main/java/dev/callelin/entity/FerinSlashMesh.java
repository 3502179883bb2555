/*
 * Builds the crescent meshes of Ferin's slash from the blade trajectory, in mesh-local right, up
 * and forward coordinates with the blade's pivot 1.05 above the origin. Each crescent joins points
 * along the tip's path at an inner and an outer radius in quads, textured across the atlas frame.
 * launch draws the crescent behind the sweeping tip at the release point, the overhead, spin and
 * flip launches follow the apparition's own progress curves, sample is the whole sweep of a stage
 * with no flight and flight is the blade that flies. smoothPhase and the progress curves are shared
 * with the apparition's sword. Stages outside 1 to 5 and non-finite ages give an empty mesh.
 */
package dev.callelin.entity;

import dev.callelin.combat.FerinBladeTrajectory;

import java.util.ArrayList;
import java.util.List;

/** The slash's crescent meshes and its eased timing curves. */
public final class FerinSlashMesh {
    private static final int SEGMENTS = 24;
    private static final double INNER = 0.55D;
    private static final double OUTER = 1.0D;

    private FerinSlashMesh() {
    }

    /**
     * One corner: mesh-local position, colour and alpha 0..255, atlas u and v, and whether the face
     * shows the texture (drawn white) rather than its colour.
     */
    public record Vertex(double right, double up, double forward, int red, int green, int blue, int alpha,
                         float texU, float texV, boolean texturedFace) {
        /** An untextured corner of the given colour. */
        public Vertex(double right, double up, double forward, int red, int green, int blue, int alpha) {
            this(right, up, forward, red, green, blue, alpha, 0.0F, 0.0F, false);
        }
    }

    /** Four corners in drawing order. */
    public record Quad(Vertex a, Vertex b, Vertex c, Vertex d) {
    }

    /**
     * 0 before start, 1 from end on, smoothstep between. With end not after start it steps at end;
     * NaN gives 0.
     */
    public static double smoothPhase(double age, double start, double end) {
        if (!(end > start)) {
            return age >= end ? 1.0D : 0.0D;
        }
        double t = (age - start) / (end - start);
        if (!(t > 0.0D)) {
            return 0.0D;
        }
        if (t >= 1.0D) {
            return 1.0D;
        }
        return t * t * (3.0D - 2.0D * t);
    }

    /** Stage 3 holds its wind-up until 0.4 ticks, then strikes so the sweep is done at age 3. */
    public static double overheadArcAge(double age) {
        return (FerinBladeTrajectory.sweepEnd(3) - 2) * smoothPhase(age, 0.4D, 3.0D);
    }

    /** Stage 4's turn, easing from 0.45 ticks to 4. */
    public static double spinProgress(double age) {
        return smoothPhase(age, 0.45D, 4.0D);
    }

    /** Stage 5's turn, easing from the start to 3.6 ticks. */
    public static double flipProgress(double age) {
        return smoothPhase(age, 0.0D, 3.6D);
    }

    /** The crescent behind the tip as the stage sweeps, fading over the two ticks after the sweep. */
    public static List<Quad> launch(int stage, double age) {
        if (!valid(stage, age)) {
            return List.of();
        }
        return behindTip(stage, FerinBladeTrajectory.progress(stage, age), launchFade(stage, age));
    }

    public static List<Quad> overheadLaunch(double age) {
        if (!valid(3, age)) {
            return List.of();
        }
        return behindTip(3, FerinBladeTrajectory.progress(3, 1.0D + overheadArcAge(age)), launchFade(3, age));
    }

    public static List<Quad> spinLaunch(double age) {
        if (!valid(4, age)) {
            return List.of();
        }
        return behindTip(4, spinProgress(age), launchFade(4, age));
    }

    public static List<Quad> flipLaunch(double age) {
        if (!valid(5, age)) {
            return List.of();
        }
        return behindTip(5, flipProgress(age), launchFade(5, age));
    }

    /** The whole swept arc so far, for a stage with no flight; it fades out like the launch. */
    public static List<Quad> sample(int stage, double age) {
        if (!valid(stage, age)) {
            return List.of();
        }
        return crescent(stage, 0.0D, FerinBladeTrajectory.progress(stage, age), launchFade(stage, age));
    }

    /**
     * The flying blade: the half of the arc behind the lead progress (reached one tick before the
     * sweep ends), fading in over the first tick and out over the two before lifetime + 1. Empty
     * outside the open range (0, lifetime + 1).
     */
    public static List<Quad> flight(int stage, double age, int lifetime) {
        if (!valid(stage, age) || age <= 0.0D || age >= lifetime + 1) {
            return List.of();
        }
        double lead = Math.min(1.0D, age / (FerinBladeTrajectory.sweepEnd(stage) - 1));
        double fade = Math.min(1.0D, Math.min(age, (lifetime + 1 - age) / 2.0D));
        return crescent(stage, Math.max(0.0D, lead - 0.5D), lead, fade);
    }

    private static boolean valid(int stage, double age) {
        return stage >= 1 && stage <= 5 && Double.isFinite(age) && age >= 0.0D;
    }

    private static double launchFade(int stage, double age) {
        return Math.max(0.0D, Math.min(1.0D, (FerinBladeTrajectory.sweepEnd(stage) + 2 - age) / 2.0D));
    }

    private static List<Quad> behindTip(int stage, double progress, double fade) {
        return crescent(stage, Math.max(0.0D, progress - 0.35D), progress, fade);
    }

    /** SEGMENTS quads from progress start to end; alpha grows from the trailing to the leading end. */
    private static List<Quad> crescent(int stage, double start, double end, double fade) {
        if (!(end > start) || !(fade > 0.0D)) {
            return List.of();
        }
        List<Quad> quads = new ArrayList<>(SEGMENTS);
        for (int segment = 0; segment < SEGMENTS; segment++) {
            double from = (double) segment / SEGMENTS;
            double to = (double) (segment + 1) / SEGMENTS;
            double p0 = start + (end - start) * from;
            double p1 = start + (end - start) * to;
            quads.add(new Quad(
                    corner(stage, p0, INNER, from, 0.0F, fade),
                    corner(stage, p1, INNER, to, 0.0F, fade),
                    corner(stage, p1, OUTER, to, 1.0F, fade),
                    corner(stage, p0, OUTER, from, 1.0F, fade)));
        }
        return quads;
    }

    private static Vertex corner(int stage, double progress, double radius, double along, float v, double fade) {
        var tip = FerinBladeTrajectory.blade(stage, progress, 0.0D).tip();
        return new Vertex(
                tip.right() * radius,
                FerinBladeTrajectory.PIVOT + (tip.up() - FerinBladeTrajectory.PIVOT) * radius,
                tip.forward() * radius,
                214, 120, 255,
                (int) (255 * fade * (0.25D + 0.75D * along)),
                (float) along, v, true);
    }
}
