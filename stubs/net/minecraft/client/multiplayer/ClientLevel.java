// Stand-in for Minecraft: the client's level, which the host fills from the server's level as the connection would.
package net.minecraft.client.multiplayer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<Entity, Entity> copies = new LinkedHashMap<>();

    public ClientLevel() {
        super(true);
    }

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities();
    }

    /**
     * Host side: one client tick. Ticks the client's entities, then applies what the server's
     * entity tracker would send: new entities (players are not sent by this stand-in), their
     * positions and synced data, and removals.
     */
    public void receive(Level server) {
        setGameTime(server.getGameTime());
        List.copyOf(entities()).forEach(Entity::tick);
        for (Entity entity : List.copyOf(server.entities())) {
            if (entity.getType() == null || copies.containsKey(entity)) {
                continue;
            }
            Entity copy = entity.getType().create(this);
            copy.setId(entity.getId());
            copy.setPos(entity.getX(), entity.getY(), entity.getZ());
            copy.xo = copy.xOld = entity.getX();
            copy.yo = copy.yOld = entity.getY();
            copy.zo = copy.zOld = entity.getZ();
            copies.put(entity, copy);
            addFreshEntity(copy);
        }
        for (Iterator<Map.Entry<Entity, Entity>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity, Entity> entry = it.next();
            Entity entity = entry.getKey();
            Entity copy = entry.getValue();
            if (entity.isRemoved()) {
                copy.discard();
                it.remove();
                continue;
            }
            copy.getEntityData().assignValues(entity.getEntityData().getNonDefaultValues());
            copy.setPos(entity.getX(), entity.getY(), entity.getZ());
            copy.setYRot(entity.getYRot());
            copy.setXRot(entity.getXRot());
        }
    }
}
