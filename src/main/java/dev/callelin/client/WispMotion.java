/*
 * Client-side entry points that pass the light level, idle anchor and per-step position through to
 * FerinWispMotion unchanged, with the same arguments in the same order.
 */
package dev.callelin.client;

import dev.callelin.combat.FerinWispMotion;

import net.minecraft.world.phys.Vec3;

public final class WispMotion {
    public static final double MAX_DISTANCE = 4.0D;

    private WispMotion() { }

    public static int lightLevel(int warriors) { return FerinWispMotion.lightLevel(warriors); }
    public static Vec3 idleAnchor(Vec3 owner, float yaw, double time, double phase) {
        return FerinWispMotion.idleAnchor(owner, yaw, time, phase);
    }
    public static Vec3 step(Vec3 p, Vec3 owner, Vec3 motion, float yaw, double time, double phase) {
        return FerinWispMotion.step(p, owner, motion, yaw, time, phase);
    }
}
