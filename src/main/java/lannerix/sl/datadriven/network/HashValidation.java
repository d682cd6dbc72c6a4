/*
 * Client-to-server payload carrying the client's global integrity hash as one string, with a
 * stream codec that writes and reads it as a length-prefixed UTF string. On arrival, handle
 * compares it with the server's own global hash and passes the configured SecurityPolicy the
 * player and whether the two differ.
 */
package lannerix.sl.datadriven.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.integrity.IntegrityManager;

public record HashValidation(String clientHash) implements CustomPacketPayload {

    /**
     * The id sl_data_driven:hash_validation must match on both sides for the payload to be
     * recognised.
     */
    public static final CustomPacketPayload.Type<HashValidation> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(SLDataDrivenExtension.MODID, "hash_validation"));

    public static final StreamCodec<RegistryFriendlyByteBuf, HashValidation> CODEC =
            StreamCodec.of(
                    (buffer, value) -> encode(buffer, value),
                    buffer -> decode(buffer)
            );

    public static void encode(FriendlyByteBuf buffer, HashValidation hash) {
        buffer.writeUtf(hash.clientHash);
    }

    public static HashValidation decode(FriendlyByteBuf buffer) {
        return new HashValidation(buffer.readUtf());
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Only payloads whose sender is a ServerPlayer are acted on, and the comparison is queued to
     * the main thread. Equal hashes pass false to the policy; any difference passes true.
     */
    public static void handle(HashValidation packet, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer serverPlayer) {
            context.enqueueWork(() -> {
                String serverHash = IntegrityManager.getGlobalHash();
                String clientHash = packet.clientHash();

                SLDataDrivenExtensionConfig.getSecurityPolicy().executePayload(serverPlayer, !serverHash.equals(clientHash));
            });
        }
    }
}
