// Stand-in for Minecraft: an attribute's base value and modifiers on one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttributeInstance {
    private double baseValue;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public Collection<AttributeModifier> getModifiers() {
        return List.copyOf(modifiers);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        modifiers.removeIf(existing -> existing.id().equals(modifier.id()));
        modifiers.add(modifier);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        addPermanentModifier(modifier);
    }

    public void removeModifiers() {
        modifiers.clear();
    }

    /** Base plus additions, then the base multipliers, then the total multipliers. */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
        double total = value;
        for (AttributeModifier m : modifiers) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) total += value * m.amount();
        for (AttributeModifier m : modifiers) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) total *= 1.0D + m.amount();
        // Returned unclamped here, where the game clamps the result to the attribute's allowed
        // range.
        return total;
    }
}
