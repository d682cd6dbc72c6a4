/*
 * Spawns the received particle in the client's current level; if no level is loaded, such as
 * before joining a world, the packet is dropped silently.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class STCParticlePacketClient {
    public static void handleParticlePacket(ParticleOptions particle, double x, double y, double z, double speedX, double speedY, double speedZ) {
        Level level = Minecraft.getInstance().level;
        if (level != null) {
            level.addParticle(particle, x, y, z, speedX, speedY, speedZ);
        }
    }
}
