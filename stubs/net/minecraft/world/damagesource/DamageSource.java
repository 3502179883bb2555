// Stand-in for Minecraft: where damage came from: its type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity entity;

    public DamageSource(Entity entity) {
        this(null, entity);
    }

    public DamageSource(ResourceKey<DamageType> type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean is(ResourceKey<DamageType> type) {
        return type.equals(this.type);
    }
}
