// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (the game is not available here): only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 1.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0);

    private static Holder<Attribute> register(String name, double defaultValue) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("minecraft", name), new Attribute(defaultValue));
    }
}
