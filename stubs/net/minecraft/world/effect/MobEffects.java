// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (the game is not available here): only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> BLINDNESS = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.fromNamespaceAndPath("minecraft", "blindness"), new MobEffect(MobEffectCategory.HARMFUL, 0));
}
