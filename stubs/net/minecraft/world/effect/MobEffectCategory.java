// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (the game is not available here): only the members this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    HARMFUL,
    NEUTRAL
}
