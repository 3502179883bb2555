/*
 * Holds one slash in flight: a separate FerinPlayerState carrying the attacker's combo and damage
 * settings, a FerinFlightMotion, an optional homing target by UUID and an optional visual entity.
 * targetPosition is queried to steer the motion. It drops the target for good once anything is
 * hit, or when the entity is missing or dead.
 */
package dev.callelin.combat;

import dev.callelin.entity.FerinEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class FerinSlashFlight {
    final FerinPlayerState damage = new FerinPlayerState();
    final FerinFlightMotion motion;
    final long startedAt;
    final int stage;
    UUID target;
    final Vec3 targetOffset;
    FerinEntity visual;
    int visualTailTicks;

    FerinSlashFlight(FerinPlayerState source, Vec3 origin, Vec3 aim, Vec3 fallback, LivingEntity priorityTarget,
                     double speed, int maximumTicks, double homingDegrees) {
        this.damage.combo = FerinComboState.restore(source.combo.snapshot());
        this.damage.triggerPreDefenseDamage = source.triggerPreDefenseDamage;
        this.damage.stageCriticalMultiplier = source.stageCriticalMultiplier;
        this.stage = source.combo.stage();
        this.startedAt = source.combo.stageStartedAt();
        // targetOffset stores the aim point relative to the target's position.
        this.motion = new FerinFlightMotion(origin, aim, fallback, speed, maximumTicks, homingDegrees);
        this.target = priorityTarget == null || !priorityTarget.isAlive() ? null : priorityTarget.getUUID();
        this.targetOffset = priorityTarget == null ? Vec3.ZERO : aim.subtract(priorityTarget.position());
    }

    Vec3 targetPosition(ServerLevel level) {
        // Once anything has been hit, homing on the single target stops.
        if (!this.damage.hitTargets.isEmpty()) {
            this.target = null;
        }
        if (this.target == null) {
            return null;
        }
        Entity entity = level.getEntity(target);
        if (entity instanceof LivingEntity living && living.isAlive()) {
            AABB box = living.getBoundingBox();
            // The stored offset is reapplied to the target's current position and clamped into its
            // bounding box, so the homing point moves with the target and stays within its box.
            Vec3 chest = living.position().add(this.targetOffset);
            return new Vec3(
                    Mth.clamp(chest.x, box.minX, box.maxX),
                    Mth.clamp(chest.y, box.minY, box.maxY),
                    Mth.clamp(chest.z, box.minZ, box.maxZ));
        }
        this.target = null;
        return null;
    }

    void discard() {
        if (visual != null) {
            visual.discard();
        }
    }
}
