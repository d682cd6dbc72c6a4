/*
 * Carries a floating text label from server to client: a position, a chat component, a colour, a
 * lifetime and an optional scale. encode and decode mirror each other field for field. The
 * nullable scale is sent as a presence flag, followed by the float only when it is present. On
 * arrival the work is queued onto the main thread and handed to a client-side class that builds
 * the particle.
 */
package lannerix.sl.library.network.particle;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) implements CustomPacketPayload {
    public static final Type<STCTextParticlePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "stc_text_particle_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf,STCTextParticlePacket> CODEC = StreamCodec.of(
            (buffer, msg) -> encode(buffer, msg),
            buffer -> decode(buffer));

    /**
     * Leaves scale null, so only a false presence flag is written for it.
     */
    public STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime) {
        this(x, y, z, text, color, lifetime, null);
    }

    public static void encode(FriendlyByteBuf buffer, STCTextParticlePacket msg) {
        buffer.writeDouble(msg.x);
        buffer.writeDouble(msg.y);
        buffer.writeDouble(msg.z);
        // The component is serialised as JSON through the component codec, so its formatting and
        // nested parts survive the trip.
        buffer.writeJsonWithCodec(ComponentSerialization.CODEC, msg.text);
        buffer.writeInt(msg.color);
        buffer.writeInt(msg.lifetime);
        // Presence flag: for example, scale 1.5f writes true and then the float (5 bytes), while
        // null writes only false (1 byte). decode reads the flag first to know whether a float
        // follows.
        buffer.writeBoolean(msg.scale != null);
        if (msg.scale != null) {
            buffer.writeFloat(msg.scale);
        }
    }

    public static STCTextParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        Component text = buffer.readJsonWithCodec(ComponentSerialization.CODEC);
        int color = buffer.readInt();
        int lifetime = buffer.readInt();

        Float scale = null;
        if (buffer.readBoolean()) {
            scale = buffer.readFloat();
        }

        return new STCTextParticlePacket(x, y, z, text, color, lifetime, scale);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCTextParticlePacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            STCTextParticlePacketClient.handleTextParticlePacket(msg.x,msg.y,msg.z,msg.text,msg.color,msg.lifetime,msg.scale);
        });
    }

    @Override
    public @Nullable Float scale() {
        return scale;
    }

}
