/*
 * Converts RGB colors to and from stored data and network buffers. CODEC handles the map form with
 * r, g and b fields. The byte methods write each channel as one unsigned byte. The ByteBuf pair
 * and the FriendlyByteBuf pair produce the same three-byte layout, and CODEC_RGB delegates to the
 * second pair.
 */
package lannerix.sl.library.util.data.color;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.NotNull;

public class RGBPacket {

    /**
     * Each field is checked against 0 to 255, so {"r":300,...} fails to decode instead of being
     * clamped.
     */
    public static final Codec<RGB> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.intRange(0, 255).fieldOf("r").forGetter(RGB::r),
                    Codec.intRange(0, 255).fieldOf("g").forGetter(RGB::g),
                    Codec.intRange(0, 255).fieldOf("b").forGetter(RGB::b)
            ).apply(instance, (r, g, b) -> new RGB(r, g, b))
    );

    public static void writeColorBuf(ByteBuf buf, RGB c) {
        // writeByte keeps only the low 8 bits, so a value of 256 would arrive as 0.
        buf.writeByte(c.r());
        buf.writeByte(c.g());
        buf.writeByte(c.b());
    }

    public static RGB readColorBuf(ByteBuf buf) {
        // readUnsignedByte returns 0 to 255, so a channel of 200 comes back as 200 and not -56.
        // The arguments are read left to right, in r, g, b order.
        return new RGB(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte());
    }


    /**
     * Stream codec form of the three-byte layout, for places that take a StreamCodec over
     * FriendlyByteBuf.
     */
    public static StreamCodec<FriendlyByteBuf, RGB> CODEC_RGB = new StreamCodec<>() {
        @Override
        public @NotNull RGB decode(@NotNull FriendlyByteBuf buf) {
            return readColorBuffer(buf);
        }

        @Override
        public void encode(@NotNull FriendlyByteBuf buf, @NotNull RGB color) {
            writeColorBuffer(buf, color);
        }
    };

    public static void writeColorBuffer(FriendlyByteBuf buf, RGB c) {
        buf.writeByte(c.r());
        buf.writeByte(c.g());
        buf.writeByte(c.b());
    }

    public static RGB readColorBuffer(FriendlyByteBuf buf) {
        return new RGB(buf.readUnsignedByte(), buf.readUnsignedByte(), buf.readUnsignedByte());
    }

}
