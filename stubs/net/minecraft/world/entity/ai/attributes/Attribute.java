// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (the game is not available here): only the members this project calls.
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
