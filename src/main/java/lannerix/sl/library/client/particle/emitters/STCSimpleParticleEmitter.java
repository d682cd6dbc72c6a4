/*
 * Fixed-type counterpart of the mutable emitter. On a client, emit sends the position, the speed
 * and the particle type to the server in a CTSParticlePacket. On the server it does nothing.
 */
package lannerix.sl.library.client.particle.emitters;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.sl.library.network.particle.CTSParticlePacket;
import lannerix.sl.library.network.particle.IParticleEmitterPacket;

public record STCSimpleParticleEmitter(SimpleParticleType particle) implements IParticleEmitterPacket {

    @Override
    public void emit(Level level, Vec3 position, Vec3 speed) {
        // Only a client-side level sends, and the speed argument passes through unchanged.
        if (level.isClientSide()) {
            PacketDistributor.sendToServer(new CTSParticlePacket(
                            position.x(), position.y(), position.z(),
                            speed.x(), speed.y(), speed.z(),
                            this.particle
                    ));
        }
    }
}
