/*
 * Uses the per-player record from NocturneLedger to shape combat for a player bound to a maid: an
 * appearance tag, a sealed flag once the record is dead, a damage formula, an alternative damage
 * source and a kill counter. Each public method returns a neutral result when
 * ModItems.KNIGHT_NOCTURNE is null.
 */
package dev.callelin.nocturne;

import dev.callelin.config.CalleLinConfig;
import dev.callelin.content.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class NocturneEffect {
    static CompoundTag record(ServerPlayer owner) {
        return NocturneLedger.get(owner.server).record(owner.getUUID());
    }

    public static CompoundTag appearance(ServerPlayer owner) {
        if (ModItems.KNIGHT_NOCTURNE == null) return new CompoundTag();
        var record = record(owner);
        return record.hasUUID("maid") && !record.getBoolean("dead")
                ? EchoAppearance.fromSnapshot(record.getCompound("current")) : new CompoundTag();
    }
    public static boolean sealed(ServerPlayer owner) {
        return ModItems.KNIGHT_NOCTURNE != null && record(owner).getBoolean("dead");
    }
    // Non-finite or out-of-range results fall back to the original damage.
    public static float damage(ServerPlayer owner, float original) {
        if (ModItems.KNIGHT_NOCTURNE == null) return original;
        var record = record(owner);
        if (!record.hasUUID("maid") || !record.contains("current") || record.getBoolean("dead")) return original;
        var current = record.getCompound("current");
        // Example: original 10, base 2, add 3, mul 0.5, prod 1 gives (10+2+3)*1.5*1 = 22.5. A
        // missing prod reads as 0, which makes the result 0.
        var out = (original + current.getDouble("base") + current.getDouble("add")) * (1 + current.getDouble("mul")) * current.getDouble("prod");
        return Double.isFinite(out) && out >= 0 && out <= Float.MAX_VALUE ? (float) out : original;
    }

    public static DamageSource source(ServerPlayer owner, DamageSource ordinary) {
        if (ModItems.KNIGHT_NOCTURNE == null || !CalleLinConfig.NOCTURNE_MAID_DAMAGE.get()) return ordinary;
        var record = record(owner);
        // The maid becomes the attacker only if its entity is found in the owner's current level
        // and is alive; otherwise the ordinary source is returned.
        Entity attacker = record.hasUUID("maid") && owner.serverLevel().getEntity(record.getUUID("maid")) instanceof LivingEntity maid
                && maid.isAlive() ? maid : null;
        return attacker != null
                ? new DamageSource(ordinary.typeHolder(), attacker, owner) : ordinary;
    }
    public static void kill(ServerPlayer owner) {
        if (ModItems.KNIGHT_NOCTURNE == null) return;
        var record = record(owner);
        if (!record.hasUUID("maid") || !record.contains("current") || record.getBoolean("dead")) return;
        NocturneLedger.get(owner.server).setDirty();
        var count = record.getInt("kills") + 1;
        // kills wraps at 20: the twentieth kill stores 0 and grants one favor, and favor stops
        // rising at Integer.MAX_VALUE.
        record.putInt("kills", count % 20);
        if (count >= 20 && record.getInt("favor") < Integer.MAX_VALUE) record.putInt("favor", record.getInt("favor") + 1);
    }
}
