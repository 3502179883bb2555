/*
 * The contract wisp's motion around its owner. idleAnchor is the resting point beside the owner's
 * shoulder, turned with the owner's yaw and bobbing with time and the owner's phase. step eases the
 * wisp from its position toward the anchor led by the owner's motion, and keeps it within
 * MAX_DISTANCE of the owner. Non-finite inputs fall back (yaw, time and phase to 0, motion to none,
 * a position to the anchor), so step never returns null. lightLevel is the light the wisp gives.
 */
package dev.callelin.combat;

import net.minecraft.world.phys.Vec3;

/** Where the contract wisp rests and how it follows its owner. */
public final class FerinWispMotion {
    /** The same bound as client.WispMotion.MAX_DISTANCE. */
    private static final double MAX_DISTANCE = 4.0D;

    private FerinWispMotion() {
    }

    /** 11 with no warrior, 15 with one; always within 0..15. */
    public static int lightLevel(int warriors) {
        return Math.max(0, Math.min(15, 11 + 4 * warriors));
    }

    /** Behind the owner's left shoulder, bobbing up and down and circling slightly. */
    public static Vec3 idleAnchor(Vec3 owner, float yaw, double time, double phase) {
        double radians = Math.toRadians(Float.isFinite(yaw) ? yaw : 0.0F);
        double t = (Double.isFinite(time) ? time : 0.0D) * 0.08D + (Double.isFinite(phase) ? phase : 0.0D);
        double side = 0.65D + 0.08D * Math.cos(t * 0.7D);
        double back = 0.45D + 0.08D * Math.sin(t * 0.7D);
        double lift = 0.35D + 0.12D * Math.sin(t);
        // Yaw 0 faces +Z, so the owner's left is +X and behind is -Z.
        double x = side * Math.cos(radians) + back * Math.sin(radians);
        double z = side * Math.sin(radians) - back * Math.cos(radians);
        return owner.add(x, lift, z);
    }

    /** One tick of following: a quarter of the way to the led anchor, kept within MAX_DISTANCE. */
    public static Vec3 step(Vec3 position, Vec3 owner, Vec3 motion, float yaw, double time, double phase) {
        if (!FerinFlightMotion.finite(owner)) {
            return position != null && FerinFlightMotion.finite(position) ? position : Vec3.ZERO;
        }
        Vec3 lead = motion != null && FerinFlightMotion.finite(motion) ? motion.scale(2.0D) : Vec3.ZERO;
        Vec3 anchor = idleAnchor(owner.add(lead), yaw, time, phase);
        if (position == null || !FerinFlightMotion.finite(position)) {
            return clamp(anchor, owner);
        }
        return clamp(position.lerp(anchor, 0.25D), owner);
    }

    private static Vec3 clamp(Vec3 position, Vec3 owner) {
        Vec3 offset = position.subtract(owner);
        double distance = offset.length();
        if (distance <= MAX_DISTANCE) {
            return position;
        }
        return owner.add(offset.scale(MAX_DISTANCE / distance));
    }
}
