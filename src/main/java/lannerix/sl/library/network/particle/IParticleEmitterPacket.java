package lannerix.sl.library.network.particle;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A particle emitter: emit shows its particle at position with speed.
 */
public interface IParticleEmitterPacket {
    void emit(Level level, Vec3 position, Vec3 speed);
}
