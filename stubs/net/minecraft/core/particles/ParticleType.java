// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (the game is not available here): only the members this project calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
