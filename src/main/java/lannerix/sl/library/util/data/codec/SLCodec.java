/*
 * Holds a serialization codec for Vec2.
 */
package lannerix.sl.library.util.data.codec;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.world.phys.Vec2;

public class SLCodec {

    /**
     * A Vec2 becomes the list [x, y]. Util.fixedSize turns a list of any other length, such as
     * [1.0], into a decode error.
     */
    public static final Codec<Vec2> VEC2_CODEC = Codec.FLOAT.listOf()
            .comapFlatMap(
                    floatList -> Util.fixedSize(floatList, 2)
                            .map(list -> new Vec2(list.get(0), list.get(1))),
                    vec2 -> List.of(vec2.x, vec2.y)
            );
}
