// Stand-in for Minecraft: an entity type, making its entities through a factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Drowned> DROWNED = Builder.of(Drowned::new, MobCategory.MONSTER).build("drowned");

    private final EntityFactory<T> factory;
    private final String id;

    private EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, id);
        }
    }
}
