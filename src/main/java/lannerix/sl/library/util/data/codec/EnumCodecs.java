package lannerix.sl.library.util.data.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class EnumCodecs {

    /**
     * A codec that writes each constant as the string id the function gives it and reads it back
     * by that id. An unknown id is a decode error.
     */
    public static <E extends Enum<E>> Codec<E> byId(E[] values, Function<E, String> id) {
        Map<String, E> byId = Arrays.stream(values).collect(Collectors.toMap(id, value -> value));
        return Codec.STRING.comapFlatMap(
                name -> byId.containsKey(name)
                        ? DataResult.success(byId.get(name))
                        : DataResult.error(() -> "Unknown id: " + name),
                id
        );
    }
}
