// Stand-in for Minecraft: an attribute type with its default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue) {
    public double getDefaultValue() {
        return defaultValue;
    }
}
