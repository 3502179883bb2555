// Stand-in for Minecraft: a living entity with AI that may pick up loot, with the pose, swing and flag state renderers read, and NeoForge data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Mob extends LivingEntity {
    public boolean noPhysics;
    public float yRotO;
    public float xRotO;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int swingTime;
    public boolean swinging;
    public InteractionHand swingingArm;
    public float attackAnim;
    public float oAttackAnim;
    private boolean noGravity;
    private boolean onGround;
    private boolean noAi;
    private boolean canPickUpLoot;
    private boolean silent;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }


    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Always false in this stub, whereas the game hides an invisible entity from viewers not on a
     * team that sees friendly invisibles.
     */
    public boolean isInvisibleTo(Player viewer) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    public Mob(Level level) {
        super(level);
    }

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * Only max health and movement speed here; the game builds on the living-entity attributes and
     * also adds follow range.
     */
    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putBoolean("NoAI", noAi);
        tag.putBoolean("CanPickUpLoot", canPickUpLoot);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        noAi = tag.getBoolean("NoAI");
        canPickUpLoot = tag.getBoolean("CanPickUpLoot");
    }
}
