// Stand-in for Minecraft: the attributes an entity type starts with and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) {
        this.values = Map.copyOf(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A fresh instance of the attribute, or null when this type does not have it. */
    public AttributeInstance create(Holder<Attribute> attribute) {
        Double base = values.get(attribute);
        return base == null ? null : new AttributeInstance(base);
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(values);
        }
    }
}
