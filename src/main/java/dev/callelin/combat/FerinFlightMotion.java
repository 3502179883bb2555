/*
 * Simulates a projectile that flies from an origin toward an aim point, turning its heading toward
 * a target by a capped angle each tick. The constructor checks its inputs and fixes the speed, the
 * travel budget and the tick lifetime. After that, step is called once per tick until finished is
 * true, and each call updates position, direction, remaining distance and age. Static helpers
 * build a side/up/forward frame from a look direction, used to place points relative to an eye
 * position.
 */
package dev.callelin.combat;

import net.minecraft.world.phys.Vec3;

/** Straight flight toward an aim point with limited per-tick homing. */
public final class FerinFlightMotion {
    public static final double EXTRA_RANGE = 4.0D;
    public static final double MAX_DISTANCE = 4096.0D;

    private Vec3 position;
    private Vec3 direction;
    private final double speed;
    private final double turnRadians;
    private double remaining;
    private final int lifetime;
    private int age;

    public FerinFlightMotion(Vec3 origin, Vec3 aim, Vec3 fallback, double speed, int maximumTicks,
                             double homingDegrees) {
        // Non-finite vectors are rejected, while a non-finite speed falls back to 1 and a
        // non-finite homing angle to 6 degrees.
        if (!finite(origin) || !finite(aim) || !finite(fallback)) {
            throw new IllegalArgumentException("Non-finite Ferin flight");
        }
        if (!Double.isFinite(speed)) {
            speed = 1.0D;
        }
        if (!Double.isFinite(homingDegrees)) {
            homingDegrees = 6.0D;
        }
        this.position = origin;
        Vec3 toAim = aim.subtract(origin);
        double aimDistance = toAim.length();
        if (aimDistance > MAX_DISTANCE) {
            throw new IllegalArgumentException("Ferin flight exceeds safety range");
        }
        // A zero-length aim uses the normalized fallback; if that also has no length, the heading
        // defaults to +Z.
        this.direction = aimDistance < 1.0E-6D ? fallback.normalize() : toAim.scale(1.0D / aimDistance);
        if (direction.lengthSqr() < 0.5D) {
            direction = new Vec3(0.0D, 0.0D, 1.0D);
        }
        // Speed is clamped to 0.25..64 but raised so the aim is reached within maximumTicks, which
        // is itself clamped to 1..60. For example, speed 2, 10 ticks and distance 30 give 3 per
        // tick, remaining 34 and lifetime ceil(34/3) = 12.
        this.speed = Math.max(Math.max(0.25D, Math.min(64.0D, speed)), aimDistance / Math.max(1, Math.min(60, maximumTicks)));
        this.remaining = aimDistance + EXTRA_RANGE;
        this.lifetime = Math.max(1, (int)Math.ceil(remaining / this.speed));
        this.turnRadians = Math.toRadians(Math.max(0.0D, Math.min(30.0D, homingDegrees)));
    }

    public void step(Vec3 target) {
        if (finished()) {
            return;
        }
        if (target != null && finite(target)) {
            Vec3 desired = target.subtract(position);
            if (desired.lengthSqr() > 1.0E-8D) {
                direction = turn(direction, desired.normalize(), turnRadians);
            }
        }
        // The last step is shortened so total travel never exceeds the remaining budget.
        double travel = Math.min(speed, remaining);
        position = position.add(direction.scale(travel));
        remaining = Math.max(0.0D, remaining - travel);
        age++;
    }

    /** Rotates the current heading toward the desired one by at most maximumRadians. */
    public static Vec3 turn(Vec3 current, Vec3 desired, double maximumRadians) {
        // Both vectors are treated as unit length; the dot is clamped so that rounding just
        // outside -1..1 cannot make acos return NaN.
        double dot = Math.max(-1.0D, Math.min(1.0D, current.dot(desired)));
        double angle = Math.acos(dot);
        if (angle <= maximumRadians || angle < 1.0E-8D) {
            return desired;
        }
        // The part of desired perpendicular to current defines the rotation plane, and mixing by
        // cos and sin of the cap rotates current by exactly that angle within the plane.
        Vec3 tangent = desired.subtract(current.scale(dot));
        if (tangent.lengthSqr() < 1.0E-12D) {
            // Nearly antiparallel: keep the current heading rather than inventing an instant U-turn.
            return current;
        }
        return current.scale(Math.cos(maximumRadians))
                .add(tangent.normalize().scale(Math.sin(maximumRadians)))
                .normalize();
    }

    public static boolean finite(Vec3 vector) {
        return Double.isFinite(vector.x) && Double.isFinite(vector.y) && Double.isFinite(vector.z);
    }

    public Vec3 position() { return position; }
    public Vec3 direction() { return direction; }
    public double speed() { return speed; }
    public int lifetime() { return lifetime; }
    public int age() { return age; }
    public boolean finished() { return age >= lifetime || remaining < 1.0E-7D; }

    public static Vec3 point(Vec3 eye, Vec3 direction, double side, double vertical, double forward) {
        return basis(direction).point(eye, side, vertical, forward);
    }

    public static Basis basis(Vec3 direction) {
        Vec3 right = new Vec3(-direction.z, 0.0D, direction.x);
        // Looking straight up/down makes the horizontal cross product vanish; keep a stable fallback.
        if (right.lengthSqr() < 1.0E-8D) {
            right = new Vec3(-1.0D, 0.0D, 0.0D);
        } else {
            right = right.normalize();
        }
        // For forward (0,0,1), right is (-1,0,0), and the negated cross product forward×right
        // gives up (0,1,0).
        Vec3 up = direction.cross(right).scale(-1.0D).normalize();
        return new Basis(right, up, direction);
    }

    public record Basis(Vec3 side, Vec3 vertical, Vec3 forward) {
        public Vec3 point(Vec3 eye, double side, double vertical, double forward) {
            // The vertical offset is measured from 1.05 below the eye, so vertical = 1.05 lands at
            // eye level along up.
            return new Vec3(
                    eye.x + this.side.x * side + this.vertical.x * (vertical - FerinBladeTrajectory.PIVOT) + this.forward.x * forward,
                    eye.y + this.side.y * side + this.vertical.y * (vertical - FerinBladeTrajectory.PIVOT) + this.forward.y * forward,
                    eye.z + this.side.z * side + this.vertical.z * (vertical - FerinBladeTrajectory.PIVOT) + this.forward.z * forward);
        }
    }
}
