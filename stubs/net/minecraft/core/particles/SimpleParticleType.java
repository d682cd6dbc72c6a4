// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (the game is not available here): only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    /** The type is its own options, so nothing more is written. */
    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() {
        return StreamCodec.of((buf, options) -> {}, buf -> this);
    }
}
