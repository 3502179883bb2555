/*
 * Keeps a smoothed anchor point following one owner and advances it at most once per game tick. A
 * repeated call in the same tick returns the cached point, while a teleport, a gap of more than
 * two ticks or a rewind in time resets it to an idle anchor.
 */
package dev.callelin.combat;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Tracks a smoothed wisp anchor that follows its owner. */
final class FerinWispAnchor {
    private Vec3 position;
    private Vec3 previousOwner;
    private Vec3 motion = Vec3.ZERO;
    private long lastTick = Long.MIN_VALUE;

    Vec3 update(Player player) {
        long gameTime = player.level().getGameTime();
        // The anchor height is 0.7 of the owner's height, capped at 1.15; a 1.8-tall player gives
        // 1.15.
        Vec3 owner = player.position()
                .add(0.0D, Math.min(1.15D, player.getBbHeight() * 0.7D), 0.0D);
        // Phase comes from the UUID's low 16 bits scaled to 0..65.535, so it differs between
        // owners.
        double phase = (player.getUUID().getLeastSignificantBits() & 0xffffL) * 0.001D;
        return update(owner, player.getYRot(), gameTime, phase);
    }

    Vec3 update(Vec3 owner, float yaw, long gameTime, double phase) {
        if (!FerinFlightMotion.finite(owner) || !Float.isFinite(yaw) || !Double.isFinite(phase)) {
            return null;
        }
        // A move of more than 12 blocks since the last update counts as a teleport.
        boolean teleported = this.previousOwner != null && this.previousOwner.distanceToSqr(owner) > 144.0D;
        if (this.lastTick == gameTime && !teleported) {
            return this.position;
        }
        if (teleported || this.position == null || gameTime - this.lastTick > 2L || gameTime < this.lastTick) {
            this.position = FerinWispMotion.idleAnchor(owner, yaw, gameTime, phase);
            this.motion = Vec3.ZERO;
        } else {
            Vec3 rawMotion = owner.subtract(this.previousOwner);
            // Owner velocity is smoothed by averaging the previous value with the new per-tick
            // movement.
            this.motion = this.motion.lerp(rawMotion, 0.5D);
            this.position = FerinWispMotion.step(this.position, owner, this.motion, yaw, gameTime, phase);
        }
        this.previousOwner = owner;
        this.lastTick = gameTime;
        return this.position;
    }
}
