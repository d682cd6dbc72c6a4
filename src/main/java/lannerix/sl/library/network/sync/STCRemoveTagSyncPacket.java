/*
 * Tells a client to delete one key from the local player's persistent data. sendTo builds the
 * packet from the key, and CODEC writes and reads that key as a single UTF string through encode
 * and decode. handle then queues the removal on the main thread through the client helper.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record STCRemoveTagSyncPacket(String dataId) implements CustomPacketPayload {

    public static final Type<STCRemoveTagSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sl_library", "stc_remove_tag_packet")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, STCRemoveTagSyncPacket> CODEC = StreamCodec.of(
            (buf, msg) -> encode(buf, msg),
            buf -> decode(buf)
    );

    public static void encode(FriendlyByteBuf buf, STCRemoveTagSyncPacket msg) {
        buf.writeUtf(msg.dataId);
    }

    public static STCRemoveTagSyncPacket decode(FriendlyByteBuf buf) {
        return new STCRemoveTagSyncPacket(buf.readUtf());
    }

    /**
     * Queued through enqueueWork so the removal runs on the game's main thread, as with the other
     * sync packets here.
     */
    public static void handle(STCRemoveTagSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            STCRemoveTagSyncPacketClient.handleTagSync(msg.dataId);
        });
    }

    public static void sendTo(ServerPlayer player, String dataId) {
        player.connection.send(new STCRemoveTagSyncPacket(dataId));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
