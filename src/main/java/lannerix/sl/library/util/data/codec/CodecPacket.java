/*
 * Builds binary codecs for FriendlyByteBuf by pairing a write function with a read function, and
 * joins small codecs into codecs for whole values. map adapts a codec to another type through a
 * pair of conversions. The composite overloads write up to six fields one after another and read
 * them back in the same order to rebuild the value. Everything depends on that order: the fields
 * are read back exactly as they were written, so the encode and decode sequences must stay
 * aligned. A codec holds no state of its own beyond its two functions.
 */
package lannerix.sl.library.util.data.codec;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/**
 * The writer and reader must be inverses, with the reader taking exactly the bytes the writer
 * produced, or every later field in the same buffer is misread.
 */
public record CodecPacket<T>(
        BiConsumer<FriendlyByteBuf, T> encoder,
        Function<FriendlyByteBuf, T> decoder
) {

    /**
     * The buffer comes first here, the reverse of the encoder that RegistryPacketPayload.register
     * takes, so passing a codec there needs a swap such as (msg, buf) -> codec.encode(buf, msg).
     */
    public void encode(FriendlyByteBuf buf, T value) {
        encoder.accept(buf, value);
    }

    /**
     * This fits register's decoder parameter directly, for example as codec::decode.
     */
    public T decode(FriendlyByteBuf buf) {
        return decoder.apply(buf);
    }

    public static <T> CodecPacket<T> of(BiConsumer<FriendlyByteBuf, T> encoder,
                                        Function<FriendlyByteBuf, T> decoder) {
        return new CodecPacket<>(encoder, decoder);
    }

    /**
     * Encoding converts with from and then writes through this codec; decoding reads through this
     * codec and then converts with to. For example, an int codec mapped with W::new and W::value
     * writes a W as its int and reads that int back into a new W.
     */
    public <R> CodecPacket<R> map(Function<T, R> to, Function<R, T> from) {
        return of(
                (buf, value) -> this.encode(buf, from.apply(value)),
                buf -> to.apply(this.decode(buf))
        );
    }

    /**
     * Single-field form: the value is written as its one field, and the constructor rebuilds it
     * from the decoded field.
     */
    public static <T, A> CodecPacket<T> composite(
            CodecPacket<A> codecA,
            Function<T, A> getterA,
            Function<A, T> constructor
    ) {
        return of(
                (buf, value) -> codecA.encode(buf, getterA.apply(value)),
                buf -> constructor.apply(codecA.decode(buf))
        );
    }

    /**
     * Fields are written A then B. Java evaluates constructor arguments left to right, so the
     * decodes also run A then B and each one reads the bytes its own encode wrote.
     */
    public static <T, A, B> CodecPacket<T> composite(
            CodecPacket<A> codecA, Function<T, A> getterA,
            CodecPacket<B> codecB, Function<T, B> getterB,
            BiFunction<A, B, T> constructor
    ) {
        return of(
                (buf, value) -> {
                    // Reordering these lines without reordering the matching decode arguments
                    // would shift every field after the change.
                    codecA.encode(buf, getterA.apply(value));
                    codecB.encode(buf, getterB.apply(value));
                },
                buf -> constructor.apply(
                        codecA.decode(buf),
                        codecB.decode(buf)
                )
        );
    }

    /**
     * Same scheme with three fields: a point built from x, y and z codecs writes x, y, z and reads
     * them back in that order into its constructor.
     */
    public static <T, A, B, C> CodecPacket<T> composite(
            CodecPacket<A> codecA, Function<T, A> getterA,
            CodecPacket<B> codecB, Function<T, B> getterB,
            CodecPacket<C> codecC, Function<T, C> getterC,
            Function3<A, B, C, T> constructor
    ) {
        return of(
                (buf, value) -> {
                    codecA.encode(buf, getterA.apply(value));
                    codecB.encode(buf, getterB.apply(value));
                    codecC.encode(buf, getterC.apply(value));
                },
                buf -> constructor.apply(
                        codecA.decode(buf),
                        codecB.decode(buf),
                        codecC.decode(buf)
                )
        );
    }

    /**
     * Four fields, written and read in the order A, B, C, D.
     */
    public static <T, A, B, C, D> CodecPacket<T> composite(
            CodecPacket<A> codecA, Function<T, A> getterA,
            CodecPacket<B> codecB, Function<T, B> getterB,
            CodecPacket<C> codecC, Function<T, C> getterC,
            CodecPacket<D> codecD, Function<T, D> getterD,
            Function4<A, B, C, D, T> constructor
    ) {
        return of(
                (buf, value) -> {
                    codecA.encode(buf, getterA.apply(value));
                    codecB.encode(buf, getterB.apply(value));
                    codecC.encode(buf, getterC.apply(value));
                    codecD.encode(buf, getterD.apply(value));
                },
                buf -> constructor.apply(
                        codecA.decode(buf),
                        codecB.decode(buf),
                        codecC.decode(buf),
                        codecD.decode(buf)
                )
        );
    }

    /**
     * Five fields, in the order A to E on both sides.
     */
    public static <T, A, B, C, D, E> CodecPacket<T> composite(
            CodecPacket<A> codecA, Function<T, A> getterA,
            CodecPacket<B> codecB, Function<T, B> getterB,
            CodecPacket<C> codecC, Function<T, C> getterC,
            CodecPacket<D> codecD, Function<T, D> getterD,
            CodecPacket<E> codecE, Function<T, E> getterE,
            Function5<A, B, C, D, E, T> constructor
    ) {
        return of(
                (buf, value) -> {
                    codecA.encode(buf, getterA.apply(value));
                    codecB.encode(buf, getterB.apply(value));
                    codecC.encode(buf, getterC.apply(value));
                    codecD.encode(buf, getterD.apply(value));
                    codecE.encode(buf, getterE.apply(value));
                },
                buf -> constructor.apply(
                        codecA.decode(buf),
                        codecB.decode(buf),
                        codecC.decode(buf),
                        codecD.decode(buf),
                        codecE.decode(buf)
                )
        );
    }

    /**
     * Six is the largest arity here; a value with more fields can nest a sub-value as one field
     * encoded by its own composite codec.
     */
    public static <T, A, B, C, D, E, F> CodecPacket<T> composite(
            CodecPacket<A> codecA, Function<T, A> getterA,
            CodecPacket<B> codecB, Function<T, B> getterB,
            CodecPacket<C> codecC, Function<T, C> getterC,
            CodecPacket<D> codecD, Function<T, D> getterD,
            CodecPacket<E> codecE, Function<T, E> getterE,
            CodecPacket<F> codecF, Function<T, F> getterF,
            Function6<A, B, C, D, E, F, T> constructor
    ) {
        return of(
                (buf, value) -> {
                    codecA.encode(buf, getterA.apply(value));
                    codecB.encode(buf, getterB.apply(value));
                    codecC.encode(buf, getterC.apply(value));
                    codecD.encode(buf, getterD.apply(value));
                    codecE.encode(buf, getterE.apply(value));
                    codecF.encode(buf, getterF.apply(value));
                },
                buf -> constructor.apply(
                        codecA.decode(buf),
                        codecB.decode(buf),
                        codecC.decode(buf),
                        codecD.decode(buf),
                        codecE.decode(buf),
                        codecF.decode(buf)
                )
        );
    }
}
