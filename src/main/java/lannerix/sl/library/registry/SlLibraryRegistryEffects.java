/*
 * Declares four mob effects under the "sl_library" namespace. Each is NEUTRAL and uses the same
 * color value, -1. The holders resolve only after REGISTRY has been attached to the mod event bus
 * and registration has run.
 */
package lannerix.sl.library.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SlLibraryRegistryEffects {

    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "sl_library");

    /**
     * MobEffect's constructor is protected, so each effect is an empty anonymous subclass. It
     * overrides nothing, so applying it does nothing on its own. Other code has to check for its
     * presence.
     */
    public static final DeferredHolder<MobEffect, MobEffect> INVULNERABILITY = REGISTRY.register("invulnerability", () ->
            new MobEffect(MobEffectCategory.NEUTRAL, -1) {});

    public static final DeferredHolder<MobEffect, MobEffect> DEATH_MARK = REGISTRY.register("death_mark", () ->
            new MobEffect(MobEffectCategory.NEUTRAL, -1) {});

    public static final DeferredHolder<MobEffect, MobEffect> CREATIVE_BLOCK = REGISTRY.register("creative_block", () ->
            new MobEffect(MobEffectCategory.NEUTRAL, -1) {});

    public static final DeferredHolder<MobEffect, MobEffect> CHAINED_SOUL = REGISTRY.register("chained_soul", () ->
            new MobEffect(MobEffectCategory.NEUTRAL, -1) {});
}
