/*
 * Checks FerinSlashMesh: the smoothPhase easing clamps its input and steps when the range is
 * empty, meshes are empty outside their stages and ages, and the launch crescent's leading corner
 * sits on the blade tip while its trailing end is fainter.
 */
package dev.callelin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callelin.combat.FerinBladeTrajectory;

import org.junit.jupiter.api.Test;

class FerinSlashMeshTest {
    @Test
    void smoothPhaseIsClampedEasedAndStepsWhenTheRangeIsEmpty() {
        // smoothPhase(x, from, to) gives 0 for NaN or x below from, 1 above to, and 0.5 at the
        // midpoint of 0..1.
        assertEquals(0, FerinSlashMesh.smoothPhase(Double.NaN, 0, 1));
        assertEquals(0, FerinSlashMesh.smoothPhase(-1, 0, 1));
        assertEquals(0.5, FerinSlashMesh.smoothPhase(0.5, 0, 1), 1e-12);
        assertEquals(1, FerinSlashMesh.smoothPhase(7, 0, 1));
        // With from equal to to (2, 2), the phase steps from 0 just below 2 to 1 at 2, which
        // avoids dividing by a zero range.
        assertEquals(0, FerinSlashMesh.smoothPhase(1.9, 2, 2));
        assertEquals(1, FerinSlashMesh.smoothPhase(2, 2, 2));
        // Stage 3's remapped age ends its sweep at age 3, where the apparition hands over to stage 4.
        assertEquals(1, FerinBladeTrajectory.progress(3, 1 + FerinSlashMesh.overheadArcAge(3)), 1e-12);
    }

    @Test
    void meshesAreEmptyOutsideTheirStagesAndTimes() {
        // Stages 0 and 6 and a NaN age give empty meshes, and so does a stage 1 sample two ticks
        // past its sweep end.
        assertTrue(FerinSlashMesh.launch(0, 2).isEmpty());
        assertTrue(FerinSlashMesh.sample(6, 2).isEmpty());
        assertTrue(FerinSlashMesh.launch(2, Double.NaN).isEmpty());
        // With 11 as the third argument, ages 0 and 12 give empty flight meshes while age 5 does
        // not.
        assertTrue(FerinSlashMesh.flight(2, 12, 11).isEmpty());
        assertTrue(FerinSlashMesh.flight(2, 0, 11).isEmpty());
        assertTrue(FerinSlashMesh.sample(1, FerinBladeTrajectory.sweepEnd(1) + 2).isEmpty());
        assertFalse(FerinSlashMesh.flight(2, 5, 11).isEmpty());
        assertFalse(FerinSlashMesh.spinLaunch(2).isEmpty());
    }

    @Test
    void launchCrescentFollowsTheTipAndFadesTowardItsTrailingEnd() {
        // At age 3, the last quad's c corner must equal the stage 1 blade tip, and the first
        // quad's a corner must be more transparent than that lead corner.
        var quads = FerinSlashMesh.launch(1, 3);
        var tip = FerinBladeTrajectory.blade(1, FerinBladeTrajectory.progress(1, 3), 0).tip();
        var lead = quads.get(quads.size() - 1).c();
        assertEquals(tip.right(), lead.right(), 1e-9);
        assertEquals(tip.up(), lead.up(), 1e-9);
        assertEquals(tip.forward(), lead.forward(), 1e-9);
        assertTrue(quads.get(0).a().alpha() < lead.alpha());
    }
}
