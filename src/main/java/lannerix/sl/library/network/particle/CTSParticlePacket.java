/*
 * Carries a particle request from client to server and turns it into the server-to-client particle
 * packet that is fanned out to nearby players. The codec reuses STCParticlePacket's encoder and
 * decoder, so both directions share one wire layout. toClients is the single conversion point,
 * used both when encoding and when relaying. handle runs the relay as queued work on the main
 * thread and only acts when the payload arrived from a server-side player.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Client-to-server request to show a particle: the server sends it as an STCParticlePacket to the
 * players within 50 blocks of its position, the sender included.
 */
public record CTSParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) implements CustomPacketPayload {
    /**
     * The payload is registered and routed under this id in the sl_library namespace; type() hands
     * it back.
     */
    public static final Type<CTSParticlePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "cts_particle_packet"));
    // The same wire form as STCParticlePacket: the position, the speed and the particle.
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSParticlePacket> CODEC = StreamCodec.of(
            (buffer, packet) -> STCParticlePacket.encode(buffer, packet.toClients()),
            buffer -> {
                // Decoding goes through the STC decoder and copies its seven fields into this
                // record.
                STCParticlePacket packet = STCParticlePacket.decode(buffer);
                // The cast holds because this codec only ever writes particles taken from the
                // SimpleParticleType field of this record.
                return new CTSParticlePacket(packet.x(), packet.y(), packet.z(),
                        packet.speedX(), packet.speedY(), packet.speedZ(), (SimpleParticleType) packet.particle());
            }
    );

    /**
     * Copies every field unchanged, so the encoded bytes and the relayed packet carry the same
     * position, speed and particle.
     */
    STCParticlePacket toClients() {
        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Game state may only be touched on the main thread, so the relay is queued with enqueueWork
     * rather than run on the network thread.
     */
    public static void handle(CTSParticlePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // A context whose player is not a ServerPlayer (such as a client-side delivery) sends
            // nothing.
            if (context.player() instanceof ServerPlayer player) {
                // Passing null as the excluded player is what puts the sender among the receivers;
                // the radius is 50 blocks around the packet's own position, not around the sender.
                PacketDistributor.sendToPlayersNear((ServerLevel) player.level(), null,
                        packet.x, packet.y, packet.z, 50.0, packet.toClients());
            }
        });
    }
}
