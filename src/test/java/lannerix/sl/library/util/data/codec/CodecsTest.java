/*
 * Checks the library's codecs: CodecPacket composites over one to six fields and map, the optional
 * and colour byte-buffer codecs, and the JSON codecs for RGB, Vec2 and id-based enums, including
 * how bad input is reported. The buffer helpers assert that every written byte is read back.
 */
package lannerix.sl.library.util.data.codec;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Optional;
import lannerix.sl.library.util.data.color.RGB;
import lannerix.sl.library.util.data.color.RGBPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CodecsTest {
    /**
     * Six int fields, so each composite arity can be checked against the same record.
     */
    record R(int a, int b, int c, int d, int e, int f) {
    }

    /**
     * The VarInt codec used for every field below.
     */
    static final CodecPacket<Integer> I = CodecPacket.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);

    static <T> T trip(CodecPacket<T> codec, T value) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, value);
        T out = codec.decode(buf);
        // No bytes may be left over, so an encoder that writes more than its decoder reads fails
        // here.
        assertEquals(0, buf.readableBytes());
        return out;
    }

    static <T> DataResult<T> parse(Codec<T> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    @Test
    void codecPacketKeepsFieldOrder() {
        R r = new R(1, 2, 3, 4, 5, 6);
        // Fields beyond those given to the composite are not encoded. The constructor lambdas fill
        // them with 0, so the result shows exactly which fields made the trip.
        assertEquals(new R(1, 0, 0, 0, 0, 0), trip(CodecPacket.composite(I, R::a, a -> new R(a, 0, 0, 0, 0, 0)), r));
        assertEquals(new R(1, 2, 0, 0, 0, 0), trip(CodecPacket.composite(I, R::a, I, R::b, (a, b) -> new R(a, b, 0, 0, 0, 0)), r));
        assertEquals(new R(1, 2, 3, 0, 0, 0), trip(CodecPacket.composite(I, R::a, I, R::b, I, R::c, (a, b, c) -> new R(a, b, c, 0, 0, 0)), r));
        assertEquals(new R(1, 2, 3, 4, 0, 0), trip(CodecPacket.composite(I, R::a, I, R::b, I, R::c, I, R::d,
                (a, b, c, d) -> new R(a, b, c, d, 0, 0)), r));
        assertEquals(new R(1, 2, 3, 4, 5, 0), trip(CodecPacket.composite(I, R::a, I, R::b, I, R::c, I, R::d, I, R::e,
                (a, b, c, d, e) -> new R(a, b, c, d, e, 0)), r));
        assertEquals(r, trip(CodecPacket.composite(I, R::a, I, R::b, I, R::c, I, R::d, I, R::e, I, R::f, R::new), r));
        // The first function turns the decoded int into a String and the second turns a String
        // into the int to encode, so "ff" goes to 255 and back to "ff".
        CodecPacket<String> hex = I.map(Integer::toHexString, s -> Integer.parseInt(s, 16));
        assertEquals("ff", trip(hex, "ff"));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        hex.encode(buf, "ff");
        assertEquals(255, buf.readVarInt()); // the base codec's bytes
        // Decoding from an empty buffer throws rather than returning a default.
        assertThrows(IndexOutOfBoundsException.class, () -> I.decode(new FriendlyByteBuf()));
    }

    @Test
    void streamCodecsRoundTrip() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        Vec3 v = new Vec3(1.5, -2, 3.25);
        SLByteBufCodecs.OPTIONAL_VEC3.encode(buf, Optional.of(v));
        SLByteBufCodecs.OPTIONAL_VEC3.encode(buf, Optional.empty());
        SLByteBufCodecs.OPTIONAL_BYTE.encode(buf, Optional.of((byte) -1));
        RGBPacket.CODEC_RGB.encode(buf, new RGB(255, 0, 128));
        RGBPacket.writeColorBuf(buf, new RGB(1, 2, 3));
        // Values come back in the order they were written, the empty optional included.
        assertEquals(Optional.of(v), SLByteBufCodecs.OPTIONAL_VEC3.decode(buf));
        assertEquals(Optional.empty(), SLByteBufCodecs.OPTIONAL_VEC3.decode(buf));
        assertEquals(Optional.of((byte) -1), SLByteBufCodecs.OPTIONAL_BYTE.decode(buf));
        assertEquals(new RGB(255, 0, 128), RGBPacket.CODEC_RGB.decode(buf));
        assertEquals(new RGB(1, 2, 3), RGBPacket.readColorBuffer(buf)); // both forms use the same 3 bytes
        assertEquals(0, buf.readableBytes());
        // Everything has been consumed, so a further decode runs out of bytes.
        assertThrows(IndexOutOfBoundsException.class, () -> SLByteBufCodecs.VEC3.decode(buf));
    }

    @Test
    void jsonCodecsRoundTripAndReportBadInput() {
        String json = "{\"r\":255,\"g\":0,\"b\":128}";
        assertEquals(JsonParser.parseString(json), RGBPacket.CODEC.encodeStart(JsonOps.INSTANCE, new RGB(255, 0, 128)).getOrThrow());
        assertEquals(new RGB(255, 0, 128), parse(RGBPacket.CODEC, json).getOrThrow());
        // 256 is rejected as a channel value, and a missing channel is an error too.
        assertTrue(parse(RGBPacket.CODEC, "{\"r\":256,\"g\":0,\"b\":0}").isError());
        assertTrue(parse(RGBPacket.CODEC, "{\"r\":1,\"g\":2}").isError());

        assertEquals(new Vec2(1.5f, -2), parse(SLCodec.VEC2_CODEC, "[1.5,-2]").getOrThrow());
        assertEquals(JsonParser.parseString("[1.5,-2]"), SLCodec.VEC2_CODEC.encodeStart(JsonOps.INSTANCE, new Vec2(1.5f, -2)).getOrThrow());
        // A Vec2 must be exactly two numbers, so three entries or a string entry are errors.
        assertTrue(parse(SLCodec.VEC2_CODEC, "[1,2,3]").isError());
        assertTrue(parse(SLCodec.VEC2_CODEC, "[1,\"a\"]").isError());

        Codec<RoundingMode> modes = EnumCodecs.byId(RoundingMode.values(), m -> m.name().toLowerCase(Locale.ROOT));
        // byId encodes each constant as the id given by the supplied function, here the lower-case
        // name.
        assertEquals(new JsonPrimitive("half_up"), modes.encodeStart(JsonOps.INSTANCE, RoundingMode.HALF_UP).getOrThrow());
        assertEquals(RoundingMode.CEILING, parse(modes, "\"ceiling\"").getOrThrow());
        // Ids are matched exactly, so the upper-case name is unknown.
        assertEquals("Unknown id: CEILING", parse(modes, "\"CEILING\"").error().orElseThrow().message());
        // A number is not accepted in place of an id string.
        assertTrue(parse(modes, "3").isError());
    }
}
