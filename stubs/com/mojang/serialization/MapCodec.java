// Stand-in for the serialization library's com.mojang.serialization.MapCodec (not available here): one named
// field of a record, read and written with its codec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public String getName() {
        return name;
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
        T value = input.get(name);
        return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : codec.parse(ops, value);
    }

    public <T> DataResult<T> encode(A input, DynamicOps<T> ops) {
        return codec.encodeStart(ops, input);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
