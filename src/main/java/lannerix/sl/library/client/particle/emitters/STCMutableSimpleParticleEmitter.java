/*
 * Particle emitter whose particle type and optional fixed speed can be swapped after construction.
 * When emit runs on a client, it asks the server through a CTSParticlePacket to spawn that
 * particle. On the server side it does nothing.
 */
package lannerix.sl.library.client.particle.emitters;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.sl.library.network.particle.CTSParticlePacket;
import lannerix.sl.library.network.particle.IParticleEmitterPacket;

public class STCMutableSimpleParticleEmitter implements IParticleEmitterPacket {
    private SimpleParticleType particle;
    private Vec3 particleSpeed;

    public STCMutableSimpleParticleEmitter(SimpleParticleType particle) {
        this.particle = particle;
    }

    public IParticleEmitterPacket setParticle(SimpleParticleType particle) {
        this.particle = particle;
        return this;
    }

    /**
     * A non-null particleSpeed makes every later emit ignore its speed argument. The one-argument
     * setParticle leaves any earlier speed in place.
     */
    public IParticleEmitterPacket setParticle(SimpleParticleType particle, Vec3 particleSpeed) {
        this.particle = particle;
        this.particleSpeed = particleSpeed;
        return this;
    }

    @Override
    public void emit(Level level, Vec3 position, Vec3 speed) {
        if (particleSpeed == null) {
            addParticles(level, position, speed);
        } else {
            addParticles(level, position, particleSpeed);
        }
    }

    /**
     * The packet reads this.particle when it is built, so a later setParticle call does not change
     * packets already sent.
     */
    private void addParticles(Level level, Vec3 position, Vec3 speed) {
        if (level.isClientSide()) {
            PacketDistributor.sendToServer(new CTSParticlePacket(
                            position.x(), position.y(), position.z(),
                            speed.x(), speed.y(), speed.z(),
                            this.particle
                    ));
        }
    }
}
