/*
 * Carries one vanilla particle spawn from server to client: a position, a velocity and the
 * particle options go over the wire, and the client spawns the particle in its current level. The
 * codec is wired to the static encode and decode methods. Those methods must handle fields in the
 * same order: six doubles, then the particle. Handling is deferred onto the main thread and passed
 * to a separate client-side class.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record STCParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, ParticleOptions particle) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<STCParticlePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "stc_particle_packet"));
    /**
     * Binds encode and decode; the buffer must be a RegistryFriendlyByteBuf because the particle
     * stream codec works on that buffer type.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, STCParticlePacket> CODEC = StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
    );

    public static void encode(FriendlyByteBuf buffer, STCParticlePacket packet) {
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeDouble(packet.speedX);
        buffer.writeDouble(packet.speedY);
        buffer.writeDouble(packet.speedZ);
        // The cast only succeeds because CODEC always passes a RegistryFriendlyByteBuf; calling
        // encode directly with a plain FriendlyByteBuf would throw ClassCastException.
        ParticleTypes.STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, packet.particle);
    }

    public static STCParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        double speedX = buffer.readDouble();
        double speedY = buffer.readDouble();
        double speedZ = buffer.readDouble();
        // The type id and the options it carries, such as a dust colour
        ParticleOptions particle = ParticleTypes.STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer);

        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCParticlePacket packet, IPayloadContext context) {
        // enqueueWork moves the spawn from the network thread onto the main thread, where the
        // client level can be touched.
        context.enqueueWork(() -> {
            STCParticlePacketClient.handleParticlePacket(packet.particle, packet.x, packet.y, packet.z, packet.speedX, packet.speedY, packet.speedZ);
        });
    }

}
