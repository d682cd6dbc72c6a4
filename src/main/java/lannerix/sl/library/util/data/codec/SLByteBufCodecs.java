/*
 * Extra stream codecs that sit next to the vanilla ByteBufCodecs constants. Because the interface
 * extends ByteBufCodecs, the vanilla constants can be reached through this interface's name as
 * well.
 */
package lannerix.sl.library.util.data.codec;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public interface SLByteBufCodecs extends ByteBufCodecs {

    /**
     * Writes x, y and z as three doubles in that order, 24 bytes in total, and reads them back
     * into a new Vec3.
     */
    StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vec3::x,
            ByteBufCodecs.DOUBLE, Vec3::y,
            ByteBufCodecs.DOUBLE, Vec3::z,
            Vec3::new
    );

    /**
     * The optional wrappers first write a boolean presence flag. Optional.of(v) adds the value
     * after it, so an OPTIONAL_FLOAT takes 5 bytes, and an empty one is the flag alone.
     */
    StreamCodec<RegistryFriendlyByteBuf, Optional<Vec3>> OPTIONAL_VEC3 = ByteBufCodecs.optional(VEC3);

    StreamCodec<ByteBuf, Optional<Float>> OPTIONAL_FLOAT = ByteBufCodecs.optional(ByteBufCodecs.FLOAT);

    StreamCodec<ByteBuf, Optional<Integer>> OPTIONAL_INT = ByteBufCodecs.optional(ByteBufCodecs.INT);

    StreamCodec<ByteBuf, Optional<Double>> OPTIONAL_DOUBLE = ByteBufCodecs.optional(ByteBufCodecs.DOUBLE);

    StreamCodec<ByteBuf, Optional<Byte>> OPTIONAL_BYTE = ByteBufCodecs.optional(ByteBufCodecs.BYTE);
}
