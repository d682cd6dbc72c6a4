// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (the game is not available here): only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }
}
