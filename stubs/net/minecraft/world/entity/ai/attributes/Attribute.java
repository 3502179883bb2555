// Stand-in for Minecraft: an attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    public Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
