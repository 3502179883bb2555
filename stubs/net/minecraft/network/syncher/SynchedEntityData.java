// Stand-in for Minecraft: an entity's synced values, a real map the host copies to the client's entity.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Map<Integer, DataItem<?>> items) {
        this.items = items;
    }

    /**
     * One counter serves every class, so ids never repeat; Minecraft numbers ids per class
     * hierarchy.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return ((DataItem<T>) item(accessor)).value;
    }

    /**
     * Only stores the value; Minecraft also marks it dirty and calls the entity's
     * onSyncedDataUpdated.
     */
    @SuppressWarnings("unchecked")
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        ((DataItem<T>) item(accessor)).value = value;
    }

    private DataItem<?> item(EntityDataAccessor<?> accessor) {
        DataItem<?> item = items.get(accessor.id());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data id " + accessor.id());
        }
        return item;
    }

    /** Host side: the values a client's copy of the entity is sent. */
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> values = new ArrayList<>();
        items.values().forEach(item -> values.add(item.pack()));
        return values;
    }

    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<Object> item = (DataItem<Object>) items.get(value.id());
            if (item != null) {
                item.value = value.value();
            }
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private static final class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;

        private DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        private DataValue<T> pack() {
            return new DataValue<>(accessor.id(), accessor.serializer(), accessor.serializer().copy(value));
        }
    }

    public static class Builder {
        private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            // A repeated id replaces the earlier item; Minecraft's builder throws.
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(items);
        }
    }
}
