// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (the game is not available here): only the members this project calls.
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }
}
