// Stand-in for Minecraft: the donkey.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's donkey extends AbstractChestedHorse.
 */
public class Donkey extends AbstractHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) {
        super(type, level);
    }
}
