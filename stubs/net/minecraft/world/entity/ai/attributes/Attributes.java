// Stand-in for Minecraft: the vanilla attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * These carry no minimum or maximum, unlike Minecraft's ranged attributes.
     */
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("attribute.name.generic.max_health", 20.0D));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("attribute.name.generic.movement_speed", 0.7D));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attribute.name.generic.attack_damage", 2.0D));

    private Attributes() {
    }
}
