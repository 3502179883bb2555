/*
 * Swaps an entity for its replacement as one step: the replacement is added to the level, the
 * original's equipment and any detached stacks are dropped as items, and the original is unmounted
 * and discarded. State touched along the way, such as spawned drops, cleared slots and riding
 * links, is tracked so the finally block can undo it if the swap does not finish. If undoing
 * fails, an AssertionError carries every rollback failure.
 */
package dev.callelin.progress;

import dev.callelin.util.FailureIsolation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Makes source removal conditional on its unique replacement entering the destination level first.
 */
public final class ConversionCommit {
    private ConversionCommit() {
    }

    /**
     * CONTRACT: rejects pre-spawn API failure leaving the source and drops unchanged; otherwise it transfers
     * converted ownership atomically, and partial API failure rolls back every mutation from this initiation.
     */
    public static boolean replace(LivingEntity original, LivingEntity replacement,
            ServerLevel level, List<ItemStack> detachedStacks) {
        // Snapshots copies of every slot before anything changes; these serve both as the drops
        // and as the values restored on rollback.
        EnumMap<EquipmentSlot, ItemStack> originalItems = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            originalItems.put(slot, original.getItemBySlot(slot).copy());
        }
        List<ItemEntity> spawnedDrops = new ArrayList<>();
        // Remembers any drop capture list already active on the original, so rollback can also
        // pull spawned drops out of it.
        @Nullable Collection<ItemEntity> capture = original.captureDrops();
        // Riders and vehicle are recorded before the original is unmounted, for remounting on
        // rollback.
        List<Entity> riders = List.copyOf(original.getPassengers());
        @Nullable Entity originalVehicle = original.getVehicle();
        boolean committed = false, inventoryChanged = false, mountChanged = false;
        try {
            // A refused spawn returns false; the finally block still runs and discards the
            // replacement.
            if (!level.addFreshEntity(replacement)) {
                return false;
            }
            for (ItemStack stack : originalItems.values()) {
                if (!stack.isEmpty()) drop(original, level, stack.copy(), spawnedDrops);
            }
            for (ItemStack stack : detachedStacks) {
                if (!stack.isEmpty()) drop(original, level, stack.copy(), spawnedDrops);
            }
            // Set before clearing, so rollback restores every slot even if clearing stops partway.
            inventoryChanged = true;
            for (EquipmentSlot slot : EquipmentSlot.values()) original.setItemSlot(slot, ItemStack.EMPTY);
            // Likewise set before unmounting, so rollback remounts whatever links were broken.
            mountChanged = true;
            original.stopRiding();
            original.ejectPassengers();
            original.discard();
            committed = true;
            return true;
        } catch (RuntimeException | LinkageError failure) {
            // Once the original is removed the swap cannot be undone, so the failure propagates
            // instead of returning false.
            if (original.isRemoved()) {
                throw failure;
            }
            FailureIsolation.report("entity conversion rolled back", failure);
            return false;
        } finally {
            // Rollback runs for every unfinished swap, including a plain false return, but not
            // once the original is gone.
            if (!committed && !original.isRemoved()) {
                @Nullable Throwable rollbackFailure = null;
                for (ItemEntity spawnedDrop : spawnedDrops) {
                    if (capture != null) rollbackFailure = rollback(rollbackFailure, () -> capture.remove(spawnedDrop));
                    rollbackFailure = rollback(rollbackFailure, spawnedDrop::discard);
                }
                rollbackFailure = rollback(rollbackFailure, replacement::discard);
                if (inventoryChanged) {
                    for (Map.Entry<EquipmentSlot, ItemStack> entry : originalItems.entrySet()) {
                        rollbackFailure = rollback(rollbackFailure,
                                () -> original.setItemSlot(entry.getKey(), entry.getValue()));
                    }
                }
                if (mountChanged) {
                    // The original is remounted only if it lost its vehicle, and each rider only
                    // if it now has none.
                    if (originalVehicle != null && original.getVehicle() == null) {
                        rollbackFailure = rollback(rollbackFailure, () -> {
                            if (!original.startRiding(originalVehicle)) {
                                throw new IllegalStateException("Vehicle rollback rejected");
                            }
                        });
                    }
                    for (Entity rider : riders) {
                        if (rider.getVehicle() == null) {
                            rollbackFailure = rollback(rollbackFailure, () -> {
                                if (!rider.startRiding(original)) {
                                    throw new IllegalStateException("Passenger rollback rejected");
                                }
                            });
                        }
                    }
                }
                // A failed rollback leaves a mixed state, so it escalates instead of returning.
                if (rollbackFailure != null) {
                    throw new AssertionError("Cannot safely roll back entity conversion", rollbackFailure);
                }
            }
        }
    }

    /**
     * Runs one rollback step and keeps the first failure, attaching later ones as suppressed; a
     * step that succeeds returns the failure it was given.
     */
    private static @Nullable Throwable rollback(@Nullable Throwable failure, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException | LinkageError next) {
            if (failure == null) {
                return next;
            }
            // Throwable refuses a throwable added as suppressed to itself, hence the identity
            // check.
            if (failure != next) {
                failure.addSuppressed(next);
            }
        }
        return failure;
    }

    /**
     * Swaps in a local capture list around spawnAtLocation so the created ItemEntity can be seen
     * and tracked.
     */
    private static void drop(LivingEntity original, ServerLevel level, ItemStack stack, List<ItemEntity> spawned) {
        @Nullable Collection<ItemEntity> previous = original.captureDrops();
        List<ItemEntity> local = new ArrayList<>();
        original.captureDrops(local);
        ItemEntity entity;
        try {
            entity = original.spawnAtLocation(stack);
        } finally {
            original.captureDrops(previous);
            spawned.addAll(local);
        }
        // A missing or uncaptured entity cannot be tracked for rollback, so the swap is aborted.
        if (entity == null || !local.contains(entity)) {
            throw new IllegalStateException("Detached equipment was not captured");
        }
        // When an outer capture was active the drop is handed to it; otherwise it is added to the
        // level here.
        for (ItemEntity drop : local) {
            if (previous != null) previous.add(drop);
            else if (!level.addFreshEntity(drop)) throw new IllegalStateException("Detached equipment spawn rejected");
        }
    }
}
