/*
 * The shared path of Ferin's blade for the five combo stages, in mesh-local right, up and forward
 * coordinates. The blade turns about a pivot 1.05 above the origin: stages 1 and 2 sweep across
 * the front in opposite directions, stage 3 cuts down from overhead, stage 4 spins a full turn in a
 * plane tilted 20 degrees and stage 5 flips a full turn in the vertical plane. sweepEnd is the tick
 * the stage's sweep ends, progress eases age into the swept fraction, and blade places the root and
 * the tip for a progress. Stages outside 1 to 5 are clamped to the nearest stage.
 */
package dev.callelin.combat;

/** The blade's pose along each stage's sweep. */
public final class FerinBladeTrajectory {
    /** Height of the pivot the blade turns about; the renderers and meshes scale around it. */
    public static final double PIVOT = 1.05D;
    private static final int[] SWEEP_END = {7, 7, 9, 10, 10};
    private static final double[] REACH = {3.0D, 3.2D, 3.6D, 3.4D, 3.8D};

    private FerinBladeTrajectory() {
    }

    /** A point in mesh-local coordinates. */
    public record Point(double right, double up, double forward) {
    }

    /** Where the blade's root (at the pivot) and its tip are. */
    public record BladePose(Point root, Point tip) {
    }

    private static int index(int stage) {
        return Math.max(1, Math.min(5, stage)) - 1;
    }

    /** The tick, counted from the stage's start, at which its sweep ends. */
    public static int sweepEnd(int stage) {
        return SWEEP_END[index(stage)];
    }

    /** The blade's length from the pivot to the tip, in blocks. */
    public static double reach(int stage) {
        return REACH[index(stage)];
    }

    /**
     * The eased fraction of the sweep done at age, reaching 1 one tick before sweepEnd. Ages are
     * clamped to the sweep; NaN gives 0.
     */
    public static double progress(int stage, double age) {
        if (Double.isNaN(age)) {
            return 0.0D;
        }
        double t = Math.max(0.0D, Math.min(1.0D, age / (sweepEnd(stage) - 1)));
        return t * t * (3.0D - 2.0D * t);
    }

    /**
     * The blade at a progress clamped to 0..1 (NaN gives 0), moved forward by offset blocks. The
     * root sits at the pivot; the tip lies reach away along the stage's sweep direction.
     */
    public static BladePose blade(int stage, double progress, double offset) {
        double p = Double.isNaN(progress) ? 0.0D : Math.max(0.0D, Math.min(1.0D, progress));
        double shift = Double.isFinite(offset) ? offset : 0.0D;
        double right;
        double up;
        double forward;
        switch (index(stage) + 1) {
            case 1, 2 -> {
                // Across the front, from one side to the other, dipping toward the end side.
                double angle = Math.toRadians(stage == 2 ? -110.0D + 220.0D * p : 110.0D - 220.0D * p);
                double tilt = stage == 2 ? -0.25D : 0.25D;
                right = Math.sin(angle);
                up = tilt * Math.sin(angle);
                forward = Math.cos(angle);
            }
            case 3 -> {
                // From slightly behind the top down through the front to below it.
                double angle = Math.toRadians(-15.0D + 165.0D * p);
                right = 0.08D;
                up = Math.cos(angle);
                forward = Math.sin(angle);
            }
            case 4 -> {
                // A full turn in a plane tilted 20 degrees about the forward axis.
                double angle = Math.PI - 2.0D * Math.PI * p;
                double tilt = Math.toRadians(20.0D);
                right = Math.sin(angle) * Math.cos(tilt);
                up = Math.sin(angle) * Math.sin(tilt);
                forward = Math.cos(angle);
            }
            default -> {
                // A full turn in the vertical plane, starting straight up.
                double angle = 2.0D * Math.PI * p;
                right = 0.0D;
                up = Math.cos(angle);
                forward = Math.sin(angle);
            }
        }
        double length = Math.sqrt(right * right + up * up + forward * forward);
        double reach = reach(stage) / length;
        return new BladePose(new Point(0.0D, PIVOT, shift),
                new Point(right * reach, PIVOT + up * reach, shift + forward * reach));
    }
}
