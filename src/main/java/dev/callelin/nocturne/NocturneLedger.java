/*
 * Persists one binding record per owner in the overworld's saved data, keyed by the owner's UUID
 * string. bind writes a fresh record of owner, id and epoch, release drops it, and callers edit
 * the compound from record in place before calling setDirty.
 */
package dev.callelin.nocturne;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

final class NocturneLedger extends SavedData {
    private static final String DATA_NAME = "purified_undead_knight_nocturne";
    private CompoundTag records = new CompoundTag();

    static NocturneLedger get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(NocturneLedger::new, (tag, registries) -> load(tag), null), DATA_NAME);
    }

    static NocturneLedger load(CompoundTag tag) {
        var ledger = new NocturneLedger();
        ledger.records = tag.getCompound("records");
        return ledger;
    }

    /**
     * With no record for the owner this yields a new empty compound that is not put into records.
     */
    CompoundTag record(UUID owner) {
        return records.getCompound(owner.toString());
    }

    /**
     * Replaces any existing record outright, discarding its maid claim, snapshots and flags.
     */
    void bind(UUID owner, UUID id, UUID epoch) {
        var record = new CompoundTag();
        record.putUUID("owner", owner);
        record.putUUID("id", id);
        record.putUUID("epoch", epoch);
        records.put(owner.toString(), record);
        setDirty();
    }

    boolean release(UUID owner) {
        if (!records.contains(owner.toString())) {
            return false;
        }
        records.remove(owner.toString());
        setDirty();
        return true;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("records", records.copy());
        return tag;
    }
}
