// Stand-in for Minecraft: an entity with attributes, health, effects, equipment and the item in use;
// hurting it fires NeoForge's damage, death and drop events as the game does.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand;

    public LivingEntity(Level level) {
        super(level);
        health = getMaxHealth();
    }

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    /** The instance of an attribute, or null when the type's registered attributes lack it. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        AttributeSupplier supplier = getType() == null ? null : DefaultAttributes.getSupplier(getType());
        return attributes.computeIfAbsent(attribute, a -> supplier == null
                ? new AttributeInstance(a.value().getDefaultValue()) : supplier.create(a));
    }

    public float getMaxHealth() {
        AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
        return maxHealth == null ? 20.0F : (float) maxHealth.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Host side: starts using (raising, drinking, drawing) the item in a hand. */
    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public boolean isUsingItem() {
        return usedHand != null && !getItemInHand(usedHand).isEmpty();
    }

    public ItemStack getUseItem() {
        return isUsingItem() ? getItemInHand(usedHand) : ItemStack.EMPTY;
    }

    /**
     * Host side: damage as the game deals it. Incoming damage may be canceled or changed; what lands
     * comes off health and is reported after; a lethal hit fires the death event, and unless that is
     * canceled the equipment is dropped through the drops event and the entity is removed.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled() || incoming.getAmount() <= 0.0F) return false;
        setHealth(health - incoming.getAmount());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, incoming.getAmount()));
        if (health <= 0.0F) die(source);
        return true;
    }

    private void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        List<ItemEntity> drops = new ArrayList<>();
        if (level() instanceof ServerLevel server && server.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) {
            for (ItemStack stack : equipment.values()) {
                if (!stack.isEmpty()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack));
            }
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
        discard();
    }
}
