/*
 * Keeps each player's warrior rewards in the overworld's saved data, keyed by the player's UUID
 * string: the drowned and blighted-witch kills counted toward Eleine, and whether Eleine and the
 * guardians were gained. Each reward is given once; after that nothing is recorded or granted, so
 * the callers use up no more hearts or ornaments.
 */
package dev.callelin.progress;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class WarriorRewardService {
    /** Recorded kills that bring Eleine. */
    public static final int ELEINE_KILLS = 10;

    private WarriorRewardService() {
    }

    /**
     * Counts one kill toward Eleine; the last one needed gives her. False once she was given.
     */
    public static boolean recordEleineDrownedKill(ServerPlayer player) {
        Ledger ledger = Ledger.get(player);
        CompoundTag record = ledger.record(player);
        if (record.getBoolean("eleine")) {
            return false;
        }
        int kills = record.getInt("eleine_kills") + 1;
        record.putInt("eleine_kills", kills);
        if (kills >= ELEINE_KILLS) {
            record.putBoolean("eleine", true);
            player.displayClientMessage(Component.translatable("message.purified_undead.eleine.acquired"), false);
        }
        ledger.setDirty();
        return true;
    }

    /** Gives the guardians; false when the player has them already. */
    public static boolean grantGuardians(ServerPlayer player) {
        Ledger ledger = Ledger.get(player);
        CompoundTag record = ledger.record(player);
        if (record.getBoolean("guardians")) {
            return false;
        }
        record.putBoolean("guardians", true);
        ledger.setDirty();
        player.displayClientMessage(Component.translatable("message.purified_undead.guardians.acquired"), false);
        return true;
    }

    private static final class Ledger extends SavedData {
        private static final String DATA_NAME = "purified_undead_warrior_rewards";
        private CompoundTag records = new CompoundTag();

        static Ledger get(ServerPlayer player) {
            return player.getServer().overworld().getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(Ledger::new, (tag, registries) -> load(tag), null), DATA_NAME);
        }

        static Ledger load(CompoundTag tag) {
            var ledger = new Ledger();
            ledger.records = tag.getCompound("records");
            return ledger;
        }

        /** The player's record, put into records on first use so edits to it are kept. */
        CompoundTag record(ServerPlayer player) {
            String key = player.getUUID().toString();
            if (!records.contains(key)) {
                records.put(key, new CompoundTag());
            }
            return records.getCompound(key);
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.put("records", records.copy());
            return tag;
        }
    }
}
