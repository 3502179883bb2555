/*
 * Pins the numeric guards of the Ferin blade trajectory and the wisp motion. Stages outside 1 to 5
 * are clamped, the blade tip always sits at reach from its root, sweep progress is clamped to
 * 0..1, and a wisp step stays finite and within MAX_DISTANCE of its owner even with NaN, infinite
 * or null input.
 */
package dev.callelin.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.client.WispMotion;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FerinMotionRulesTest {
    @Test
    void stagesOutsideOneToFiveAreClampedAndTheTipStaysAtReach() {
        // Stage 0 acts as stage 1, and stage 9 as stage 5.
        assertEquals(FerinBladeTrajectory.sweepEnd(1), FerinBladeTrajectory.sweepEnd(0));
        assertEquals(FerinBladeTrajectory.reach(5), FerinBladeTrajectory.reach(9));
        for (int stage = 1; stage <= 5; stage++) {
            // Progress values below 0, above 1 and NaN are included; for each of them, the
            // root-to-tip length worked out from the right, up and forward differences must equal
            // reach.
            for (double progress : new double[] {-1, 0, 0.3, 0.7, 1, 2, Double.NaN}) {
                var pose = FerinBladeTrajectory.blade(stage, progress, 0);
                double dr = pose.tip().right() - pose.root().right();
                double du = pose.tip().up() - pose.root().up();
                double df = pose.tip().forward() - pose.root().forward();
                assertEquals(FerinBladeTrajectory.reach(stage), Math.sqrt(dr * dr + du * du + df * df), 1e-9);
            }
        }
    }

    @Test
    void progressIsClampedAndDoneOneTickBeforeTheSweepEnds() {
        int stage = 3;
        assertEquals(0, FerinBladeTrajectory.progress(stage, Double.NaN));
        assertEquals(0, FerinBladeTrajectory.progress(stage, -5));
        // Progress rises linearly over ages 0 to sweepEnd - 1: it is 1 at sweepEnd - 1, 0.5
        // halfway, and 0 for NaN or negative ages.
        assertEquals(1, FerinBladeTrajectory.progress(stage, FerinBladeTrajectory.sweepEnd(stage) - 1));
        assertEquals(1, FerinBladeTrajectory.progress(stage, Double.POSITIVE_INFINITY));
        assertEquals(0.5, FerinBladeTrajectory.progress(stage, (FerinBladeTrajectory.sweepEnd(stage) - 1) / 2.0), 1e-9);
    }

    @Test
    void wispStepKeepsWithinMaxDistanceAndNeverReturnsNull() {
        Vec3 owner = new Vec3(10, 64, -3);
        // A wisp about 190 blocks from its owner is pulled back to within MAX_DISTANCE in one
        // step.
        Vec3 far = WispMotion.step(new Vec3(200, 64, 0), owner, new Vec3(0.3, 0, 0), 45F, 12, 3.1);
        assertTrue(far.distanceTo(owner) <= WispMotion.MAX_DISTANCE + 1e-9);
        // With NaN position, velocity and yaw and infinite time, the result is still finite and
        // near the owner. A null position with a NaN owner still yields a non-null point.
        Vec3 lost = WispMotion.step(new Vec3(Double.NaN, 0, 0), owner, new Vec3(Double.NaN, 0, 0), Float.NaN,
                Double.POSITIVE_INFINITY, Double.NaN);
        assertTrue(FerinFlightMotion.finite(lost) && lost.distanceTo(owner) <= WispMotion.MAX_DISTANCE);
        assertTrue(WispMotion.step(null, new Vec3(Double.NaN, 0, 0), Vec3.ZERO, 0F, 0, 0) != null);
        Vec3 idle = WispMotion.idleAnchor(owner, 90F, 40, 1.5);
        assertTrue(idle.distanceTo(owner) <= WispMotion.MAX_DISTANCE);
        // The light level is clamped: 3 gives 15 and -9 gives 0.
        assertEquals(15, WispMotion.lightLevel(3));
        assertEquals(0, WispMotion.lightLevel(-9));
    }
}
