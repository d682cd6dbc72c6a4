/*
 * Spawns floating text particles from either side. On the client it builds a TextParticle and
 * hands it to TextParticleSystem. On the server it sends an STCTextParticlePacket with position,
 * text, colour, lifetime and scale to the chosen clients. The overloads without a scale pass null
 * through, so callers can leave it out.
 */
package lannerix.sl.library.client.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.sl.library.network.particle.STCTextParticlePacket;

public class TextParticleHandler {

    /**
     * Delegates with a null scale. On the server, the entity, when given, decides which clients
     * receive the packet.
     */
    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color, int lifetime, @Nullable Entity entity) {
        spawnTextParticle(level, pos, text, color, lifetime, null, entity);
    }

    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color, int lifetime, @Nullable Float scale, @Nullable Entity entity) {
        // This flag alone picks the path, and the cast below relies on a client-side level being a
        // ClientLevel.
        if (level.isClientSide) {
            spawnClientParticle((ClientLevel) level, pos, text, color, lifetime, scale);
        } else {
            STCTextParticlePacket packet = new STCTextParticlePacket(pos.x(), pos.y(), pos.z(), text, color, lifetime, scale);
            // With an entity, the packet goes to every player tracking it, plus the entity itself
            // if it is a player. Without one, it goes to players within 50 blocks of pos in the
            // same dimension.
            if (entity != null) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, packet);
            } else {
                PacketDistributor.sendToPlayersNear((ServerLevel) level, null, pos.x(), pos.y(), pos.z(), 50.0, packet);
            }
        }
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime) {
        spawnClientParticle(level, pos, text, color, lifetime, null);
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime, @Nullable Float scale) {
        TextParticle particle = new TextParticle(
                level,
                pos.x(), pos.y(), pos.z(),
                text, color, lifetime, scale
        );

        TextParticleSystem.addParticle(particle);
    }
}
