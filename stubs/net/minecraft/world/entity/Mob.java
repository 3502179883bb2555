// Stand-in for Minecraft: a living entity with AI.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
