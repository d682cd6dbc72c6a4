// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (the game is not available here): only the members this project calls.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new ConcurrentHashMap<>();

    public static final Registry<ParticleType<?>> PARTICLE_TYPE = of(Registries.PARTICLE_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = of(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = of(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = of(Registries.ATTRIBUTE);

    /** The one registry for a registry key, created on first use (host/stand-in helper). */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>(key));
    }
}
