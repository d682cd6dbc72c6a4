// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs (the game is not available here): only the members this project calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of((buf, v) -> buf.writeInt(v), ByteBuf::readInt);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of((buf, v) -> buf.writeFloat(v), ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of((buf, v) -> buf.writeDouble(v), ByteBuf::readDouble);

    /** A presence flag, then the value when present. */
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of(
                (buf, value) -> {
                    buf.writeBoolean(value.isPresent());
                    value.ifPresent(v -> codec.encode(buf, v));
                },
                buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
