/*
 * Checks that particle emitters used on a client level get the particle shown on the client by way
 * of the server. It also checks that a particle's options travel inside STCParticlePacket.
 * Particle types are registered by hand, and the assertions compare the client level's particles
 * list.
 */
package lannerix.sl.library.network.particle;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.client.particle.emitters.STCMutableSimpleParticleEmitter;
import lannerix.sl.library.client.particle.emitters.STCSimpleParticleEmitter;

class ParticlePacketTest {
    static SimpleParticleType type(String name) {
        SimpleParticleType t = new SimpleParticleType(false);
        // Registers a new type under the given name in the built-in particle registry and hands it
        // back for emitting and comparison.
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name), t);
        return t;
    }

    /** A particle whose options carry a colour, as dust does. */
    record Tint(ParticleType<Tint> getType, int color) implements ParticleOptions {
    }

    static final ParticleType<Tint> TINT = new ParticleType<>(false) {
        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, Tint> streamCodec() {
            // Writes only the colour and rebuilds a Tint with this type, so a decoded Tint equals
            // the sent one, since records compare by their components.
            return StreamCodec.of((buf, tint) -> buf.writeInt(tint.color()), buf -> new Tint(this, buf.readInt()));
        }
    };

    @Test
    void clientEmitterHasTheServerSendTheParticleToNearbyClients() throws Exception {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        SimpleParticleType flame = type("flame"), smoke = type("smoke");
        ClientLevel level = Minecraft.getInstance().level;
        // 3 blocks along x and 1 up from the server player, close enough to count as nearby, while
        // the emission below adds 60 more.
        Vec3 pos = host.serverPlayer.position().add(3, 1, 0);

        new STCSimpleParticleEmitter(flame).emit(level, pos, Vec3.ZERO);
        assertEquals(List.of(flame), level.particles);

        new STCSimpleParticleEmitter(flame).emit(host.level, pos, Vec3.ZERO); // a server level sends nothing
        new STCSimpleParticleEmitter(flame).emit(level, pos.add(60, 0, 0), Vec3.ZERO); // no player within 50 blocks
        STCMutableSimpleParticleEmitter mutable = new STCMutableSimpleParticleEmitter(flame);
        mutable.setParticle(smoke, new Vec3(0, 1, 0));
        mutable.emit(level, pos, Vec3.ZERO);
        // Only the flame and the mutable emitter's new smoke arrived; the server-level and the far
        // emissions added nothing.
        assertEquals(List.of(flame, smoke), level.particles);
        assertTrue(host.level.particles.isEmpty());

        // The options of a particle reach the client with it.
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", "dust"), TINT);
        // Sent straight from the server, so the options are checked without any emitter.
        PacketDistributor.sendToPlayer(host.serverPlayer, new STCParticlePacket(0, 0, 0, 0, 0, 0, new Tint(TINT, 0xFF0000)));
        assertEquals(List.of(flame, smoke, new Tint(TINT, 0xFF0000)), level.particles);
    }
}
