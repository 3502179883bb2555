// Stand-in for Minecraft: a level's saved data by name; save writes tags the host keeps as its files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag file = files.get(name);
            data = file == null ? factory.constructor().get()
                    : factory.deserializer().apply(file.getCompound("data"), HolderLookup.Provider.EMPTY);
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Host side: writes the dirty data to the stored files. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), HolderLookup.Provider.EMPTY));
                files.put(name, file);
                data.setDirty(false);
            }
        });
    }

    /** Host side: drops what is loaded, as a restart would; the next access reads the files. */
    public void unload() {
        cache.clear();
    }
}
