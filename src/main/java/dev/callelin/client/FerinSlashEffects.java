/*
 * Provides the animated atlas V mapping and builds the swept trail behind the Ferin blade. trail
 * samples the blade tip pose from FerinBladeTrajectory across the progress swept so far, joining
 * an opaque front edge to a transparent, wavering back edge in quads. FerinRenderer then positions
 * and draws these quads.
 */
package dev.callelin.client;

import dev.callelin.combat.FerinBladeTrajectory;
import dev.callelin.entity.FerinSlashMesh;

import java.util.ArrayList;
import java.util.List;

/** Slash atlas mapping and the swept trail behind Ferin's blade. */
public final class FerinSlashEffects {
    public static final int FRAMES = 12;

    private FerinSlashEffects() {}

    /** Loops through the atlas frames stacked along V. */
    public static float atlasV(final float mappedV, final double age) {
        // The frame advances 1.5 times per tick and wraps; floorMod keeps negative ages in range.
        // For example, age 9 gives floor(13.5) = 13, which is frame 1, so mapped V 0.5 becomes 1.5
        // / 12 = 0.125.
        final var frame = Math.floorMod((int) Math.floor(age * 1.5), FRAMES);
        return (frame + mappedV) / FRAMES;
    }

    /** Quads along the path swept by the blade tip so far. */
    public static List<FerinSlashMesh.Quad> trail(final int stage, final double age, final int lifetime) {
        // Returns an empty mesh for a stage outside 1 to 5, or for an age that is not finite or
        // lies outside the open range (0, lifetime).
        if (stage < 1 || stage > 5 || !Double.isFinite(age) || age <= 0 || age >= lifetime) {
            return List.of();
        }
        // Progress reaches 1 one tick before the sweep ends. For example, with sweepEnd 7, age 3
        // gives 0.5.
        final var progress = Math.min(
            1,
            age / (FerinBladeTrajectory.sweepEnd(stage) - 1)
        );
        // Fades in over the first 2 ticks and out over the last 3 before lifetime.
        final var fade = Math.min(1, age / 2) * Math.min(1, (lifetime - age) / 3);
        final var samples = 40;
        final var quads = new ArrayList<FerinSlashMesh.Quad>(samples);
        // Forty equal segments cover progress 0 to the current progress, each joining front points
        // a, b to back points c, d.
        for (var sample = 0; sample < samples; sample++) {
            final var start = progress * sample / samples;
            final var end = progress * (sample + 1) / samples;
            final var a = point(stage, start, age, false, fade);
            final var b = point(stage, end, age, false, fade);
            final var c = point(stage, end, age, true, fade);
            final var d = point(stage, start, age, true, fade);
            quads.add(new FerinSlashMesh.Quad(a, b, c, d));
        }
        return quads;
    }

    private static FerinSlashMesh.Vertex point(
        final int stage,
        final double progress,
        final double age,
        final boolean back,
        final double fade
    ) {
        final var pose = FerinBladeTrajectory.blade(stage, progress, 0);
        final var tip = pose.tip();
        // The front edge sits at 0.96 of the tip. The back edge ripples around 0.89 and trails
        // 0.85 to 1.45 behind, and its zero alpha makes the trail fade toward the back.
        final var radius = back ? 0.89 + 0.025 * Math.sin(progress * 33 - age) : 0.96;
        final var reach = back ? 0.30 * Math.sin(progress * 41 - age * 0.7) + 1.15 : 0;
        return new FerinSlashMesh.Vertex(
            tip.right() * radius,
            FerinBladeTrajectory.PIVOT + (tip.up() - FerinBladeTrajectory.PIVOT) * radius,
            tip.forward() * radius - reach,
            174,
            52,
            231,
            back ? 0 : (int) (80 * fade)
        );
    }
}
