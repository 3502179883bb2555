/*
 * The blighted rain's state, saved with the overworld: one record shared by all dimensions. The
 * cycle waits until the first player is welcomed into the world, then RainController moves it
 * through its phases.
 */
package dev.callelin.blightedrain;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class BlightedRainData extends SavedData {
    private static final String NAME = "purified_undead_blighted_rain";
    private int phase;
    private int remaining = RainController.duration(0);
    private boolean started;

    /** The record kept on the overworld of this level's server. */
    public static BlightedRainData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(BlightedRainData::new, BlightedRainData::load, null), NAME);
    }

    /** Run on login before the first sync: the first player welcomed starts the cycle. */
    public void welcome(ServerPlayer player) {
        if (!started) {
            started = true;
            setDirty();
        }
    }

    int phase() {
        return phase;
    }

    int remaining() {
        return remaining;
    }

    boolean started() {
        return started;
    }

    void set(int phase, int remaining) {
        this.phase = phase;
        this.remaining = remaining;
        setDirty();
    }

    private static BlightedRainData load(CompoundTag tag, HolderLookup.Provider registries) {
        BlightedRainData data = new BlightedRainData();
        data.phase = tag.getInt("phase");
        data.remaining = tag.getInt("remaining");
        data.started = tag.getBoolean("started");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("phase", phase);
        tag.putInt("remaining", remaining);
        tag.putBoolean("started", started);
        return tag;
    }
}
