/*
 * Carries accessory stacks across a player's death by storing them as NBT under one key in the
 * player's persistent data, then inserting them back into the new player's inventory. retain
 * appends encoded stacks to a list capped at 128 entries. copyAndRestore copies that compound from
 * the dead player to its replacement before calling restore. restore decodes each entry, inserts
 * it, and rewrites or removes that entry only as far as items actually moved, so failed or partial
 * restores stay stored for a later call.
 */
package dev.callelin.progress;

import dev.callelin.content.ModItemTags;
import dev.callelin.util.FailureIsolation;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Holds equipped 神圣遺物 and 朽廃の遺物 through player death and restores them after respawn.
 */
final class AccessoryDeathRetentionService {
    /**
     * One compound under this key holds a "stacks" list of encoded item stacks.
     */
    private static final String DATA_KEY = "purified_undead:retained_accessories";

    private AccessoryDeathRetentionService() {
    }

    /**
     * Empty stacks are never protected, whatever their tags.
     */
    static boolean isProtected(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ModItemTags.ACCESSORIES);
    }

    /**
     * Stores stacks in order and stops at the first one that cannot be serialized.
     */
    static int retain(ServerPlayer player, List<ItemStack> stacks) {
        // Appends to any list left by an earlier call instead of replacing it; when nothing is
        // stored, both reads yield new empty tags.
        CompoundTag root = player.getPersistentData();
        CompoundTag data = root.getCompound(DATA_KEY);
        ListTag serializedStacks = data.getList("stacks", Tag.TAG_COMPOUND);
        int stored = 0;
        for (ItemStack stack : stacks) {
            // The stored list never grows past 128 entries; with 126 already stored and 5 offered,
            // 2 are stored and 2 is returned.
            if (serializedStacks.size() >= 128) {
                break;
            }
            try {
                // save must yield a compound here; any other result fails the cast and ends the
                // loop through the catch, like an encoding error.
                CompoundTag encoded = (CompoundTag) stack.save(player.registryAccess());
                serializedStacks.add(encoded);
                // Insert each accepted stack immediately so a rejected later encode cannot remove it afterward.
                data.put("stacks", serializedStacks);
                root.put(DATA_KEY, data);
                stored++;
            } catch (RuntimeException | LinkageError exception) {
                FailureIsolation.report("accessory retention serialization", exception);
                break;
            }
        }
        return stored;
    }

    /**
     * Copies the compound rather than sharing it, so the replacement's data does not change when
     * the dead player's does.
     */
    static void copyAndRestore(ServerPlayer original, ServerPlayer replacement) {
        CompoundTag source = original.getPersistentData();
        if (source.contains(DATA_KEY, Tag.TAG_COMPOUND)) {
            replacement.getPersistentData().put(DATA_KEY, source.getCompound(DATA_KEY).copy());
        }
        restore(replacement);
    }

    /** Leaves whatever does not fit into the inventory stored for a later attempt. */
    static void restore(ServerPlayer player) {
        // Dead players keep their stored entries untouched until a call made while alive.
        if (!player.isAlive()) {
            return;
        }
        CompoundTag root = player.getPersistentData();
        if (!root.contains(DATA_KEY, Tag.TAG_COMPOUND)) {
            return;
        }
        CompoundTag retained = root.getCompound(DATA_KEY);
        ListTag serialized = retained.getList("stacks", Tag.TAG_COMPOUND);
        boolean restoredAny = false;
        // guard caps the passes at 128, matching the retention cap, so the loop ends even if
        // entries never advance.
        for (int index = 0, guard = 0; index < serialized.size() && guard++ < 128;) {
            // The callback below uses this captured position to update the exact entry that was
            // decoded.
            final int persistentIndex = index;
            CompoundTag encoded = serialized.getCompound(index);
            try {
                ItemStack stack = ItemStack.CODEC.parse(
                        player.registryAccess().createSerializationContext(NbtOps.INSTANCE), encoded.copy()).result().orElse(ItemStack.EMPTY);
                // A decode that fails or yields an empty stack is skipped and left in the list.
                if (stack.isEmpty()) {
                    index++;
                    continue;
                }
                int original = stack.getCount();
                // The callback persists what is left: an unchanged count writes nothing, an
                // emptied stack removes its entry and drops the whole key once the list is empty,
                // and a partial insert re-encodes the remainder in place.
                InventoryTransfer.insert(player.getInventory(), stack, () -> {
                    if (stack.getCount() == original) {
                        return;
                    }
                    if (stack.isEmpty()) {
                        serialized.remove(persistentIndex);
                    } else {
                        serialized.set(persistentIndex, (CompoundTag) stack.save(player.registryAccess()));
                    }
                    retained.put("stacks", serialized);
                    if (serialized.isEmpty()) {
                        root.remove(DATA_KEY);
                    } else {
                        root.put(DATA_KEY, retained);
                    }
                });
                restoredAny |= stack.getCount() != original;
                // After a full insert the entry was removed and later ones shifted down, so index
                // stays put; with entries [A, B] and A fully inserted, B is read next at index 0.
                if (!stack.isEmpty()) {
                    index++;
                }
            } catch (RuntimeException | LinkageError exception) {
                // Invalid, unavailable, or no-longer-representable data must not erase the original NBT entry.
                FailureIsolation.report("retained accessory recovery; original entry retained", exception);
                index++;
            }
        }
        // Only calls that moved at least one item request a sync.
        if (restoredAny) {
            RewardSounds.requestSync(player);
        }
    }

    /**
     * Reads the stored compound as a RetainedAccessoryBuffer, or starts an empty buffer when the
     * key is absent or not a compound.
     */
    private static RetainedAccessoryBuffer load(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        return root.contains(DATA_KEY, Tag.TAG_COMPOUND)
                ? RetainedAccessoryBuffer.load(root.getCompound(DATA_KEY))
                : new RetainedAccessoryBuffer();
    }

    /**
     * An empty buffer deletes the key instead of saving an empty compound.
     */
    private static void save(ServerPlayer player, RetainedAccessoryBuffer buffer) {
        if (buffer.isEmpty()) {
            player.getPersistentData().remove(DATA_KEY);
        } else {
            player.getPersistentData().put(DATA_KEY, buffer.save());
        }
    }

}
