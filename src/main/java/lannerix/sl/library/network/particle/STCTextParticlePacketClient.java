/*
 * Builds a text particle in the client's current level from the decoded packet fields. It
 * registers the particle through TextParticleSystem rather than through level.addParticle. If no
 * level is loaded, the packet is ignored.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.client.particle.TextParticle;
import lannerix.sl.library.client.particle.TextParticleSystem;

public class STCTextParticlePacketClient {
    public static void handleTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level != null) {
            TextParticle particle = new TextParticle(level, x, y, z, text, color, lifetime, scale);
            TextParticleSystem.addParticle(particle);
        }
    }
}
