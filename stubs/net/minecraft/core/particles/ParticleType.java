// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (the game is not available here): only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }

    /** Writes and reads the options of a particle of this type. */
    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
