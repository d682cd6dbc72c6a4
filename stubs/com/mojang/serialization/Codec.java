// Stand-in for the serialization library's com.mojang.serialization.Codec (not available here): reads a value
// from, and writes it to, any DynamicOps (JsonOps here). Only the members this project calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    Codec<Integer> INT = number(Number::intValue);
    Codec<Float> FLOAT = number(Number::floatValue);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }
    };

    /** Keeps the input as it is, with its ops. */
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<Dynamic<?>>() {
        @Override
        public <T> DataResult<Dynamic<?>> parse(DynamicOps<T> ops, T input) {
            return DataResult.success(new Dynamic<>(ops, input));
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Dynamic<?> input) {
            return DataResult.success(input.convert(ops).getValue());
        }
    };

    static Codec<Integer> intRange(int min, int max) {
        // Only parsing checks the range here; encoding writes any value, while the library checks
        // both ways.
        return INT.comapFlatMap(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"), value -> value);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(elements -> {
                    List<A> values = new ArrayList<>();
                    for (T element : elements) {
                        DataResult<A> value = self.parse(ops, element);
                        // Parsing stops at the first failing element and returns no partial list,
                        // while the library goes on and keeps the values it could read.
                        if (value.isError()) return DataResult.error(value.error().get().messageSupplier());
                        values.add(value.getOrThrow());
                    }
                    return DataResult.success(values);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> elements = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> element = self.encodeStart(ops, value);
                    // Encoding likewise returns the first element's error at once, with nothing
                    // encoded.
                    if (element.isError()) return element;
                    elements.add(element.getOrThrow());
                }
                return DataResult.success(ops.createList(elements));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
                return DataResult.success(ops.createNumeric(input));
            }
        };
    }
}
