/*
 * Keeps a process-wide list of externally registered Motion objects and offers them to the Echo
 * GeckoLib animation pass. register ignores a motion that is already present. sample walks the
 * motions in registration order and stops at the first one whose matches accepts the rig and whose
 * sample reports that it added offsets. Skeleton lets a motion test bone parentage without seeing
 * the model, and the two wine-fox predicates are ready-made shape checks built on it.
 */
package dev.callelin.client.echo;

import dev.callelin.config.CalleLinConfig;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/// Public renderer-to-renderer bridge through which other renderers register
/// extra Echo motions.
public final class EchoAnimations {
    /**
     * Copy-on-write, so register or unregister from any thread never disturbs a running loop in
     * sample, which iterates over a snapshot.
     */
    private static final CopyOnWriteArrayList<Motion> MOTIONS = new CopyOnWriteArrayList<>();

    private EchoAnimations() {
    }

    public static void register(Motion motion) {
        // Null is rejected at once; addIfAbsent compares with equals, so registering the same
        // motion twice keeps a single entry.
        MOTIONS.addIfAbsent(Objects.requireNonNull(motion));
    }

    public static void unregister(Motion motion) {
        MOTIONS.remove(motion);
    }

    /// True only for the full-body wine-fox GeckoLib rig.
    public static boolean wineFoxGecko(Skeleton rig) {
        // MRoot may be a root bone or sit directly under GuiRoot; every other listed parent link
        // must hold, so one missing or reparented bone fails the whole check.
        return (rig.root("MRoot") || rig.child("MRoot", "GuiRoot"))
                && rig.child("Root", "MRoot")
                && rig.child("UpperBody", "MUpperBody")
                && rig.child("Arm", "UpperBody")
                && rig.child("RightArm", "Arm")
                && rig.child("LeftArm", "Arm")
                && rig.child("RightForeArm", "RightArm")
                && rig.child("RightHand", "RightForeArm")
                && rig.child("LeftForeArm", "LeftArm")
                && rig.child("LeftHand", "LeftForeArm")
                && rig.child("Head", "MHead")
                && rig.child("RightLeg", "DownBody")
                && rig.child("LeftLeg", "DownBody");
    }

    /// True only for the wine-fox classic rig.
    public static boolean wineFoxClassic(Skeleton rig) {
        return rig.root("head")
                && rig.root("body")
                && rig.root("armLeft")
                && rig.root("armRight")
                && rig.root("legLeft")
                && rig.root("legRight")
                && rig.child("ear", "head")
                && rig.child("ear2", "head")
                && rig.child("sittingRotationSkirt", "body")
                && rig.child("skirt", "sittingRotationSkirt");
    }

    static boolean enabled() {
        return !MOTIONS.isEmpty()
                && CalleLinConfig.ECHO_SPECIAL_ANIMATIONS.get();
    }

    /**
     * First match wins; when no motion both matches and returns true, out receives no offsets.
     */
    static void sample(Skeleton rig, int stage, float age, Rotations out) {
        for (Motion motion : MOTIONS) {
            if (motion.matches(rig) && motion.sample(stage, age, out)) {
                return;
            }
        }
    }

    public interface Skeleton {
        boolean root(String bone);

        boolean child(String bone, String parent);
    }

    public interface Rotations {
        /// Adds radians as an offset to the current geckolib pose.
        void rotate(String bone, float x, float y, float z);
    }

    /// Returns true after adding any offsets, which stops further motions.
    public interface Motion {
        boolean matches(Skeleton rig);

        boolean sample(int stage,
                       float age,
                       Rotations out);
    }
}
