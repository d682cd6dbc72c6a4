// Stand-in for the serialization library's com.mojang.serialization.codecs.RecordCodecBuilder (not available
// here): a codec for a record read from and written to a map of named fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only three fields can be grouped here, unlike the library's Instance, which has group
         * overloads for other field counts.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                    RecordCodecBuilder<O, F3> f3) {
        /**
         * The instance argument is ignored here, unlike the library, whose apply combines the
         * grouped fields through it.
         */
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return record(List.of(f1, f2, f3), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    private <T> DataResult<T> encodeField(DynamicOps<T> ops, O input) {
        return field.encode(getter.apply(input), ops);
    }

    private static <O> Codec<O> record(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new Codec<>() {
            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> value = fields.get(i).field.decode(ops, map);
                        if (value.isError()) return DataResult.error(value.error().get().messageSupplier());
                        values[i] = value.getOrThrow();
                    }
                    return DataResult.success(constructor.apply(values));
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                Map<String, T> map = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<T> value = field.encodeField(ops, input);
                    if (value.isError()) return value;
                    map.put(field.field.getName(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(map));
            }
        };
    }
}
