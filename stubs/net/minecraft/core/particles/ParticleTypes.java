// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (the game is not available here): only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ParticleTypes {
    /** The type's registry id, then the options as the type's own codec writes them. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, options) -> {
                buf.writeResourceLocation(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
                encode(buf, options.getType(), options);
            },
            buf -> BuiltInRegistries.PARTICLE_TYPE.get(buf.readResourceLocation()).streamCodec().decode(buf));

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> void encode(RegistryFriendlyByteBuf buf, ParticleType<T> type, ParticleOptions options) {
        type.streamCodec().encode(buf, (T) options);
    }
}
