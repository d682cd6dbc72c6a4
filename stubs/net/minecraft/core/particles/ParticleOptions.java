// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (the game is not available here): only the members this project calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
