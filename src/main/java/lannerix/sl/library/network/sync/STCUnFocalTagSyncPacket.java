/*
 * Sends a whole compound tag to a client, so it can be merged into the local player's persistent
 * data in one step instead of one key at a time. encode and decode write and read only that
 * compound. handle queues the merge on the main thread through the client helper.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.annotations.OpaqueMethod;

public record STCUnFocalTagSyncPacket(CompoundTag data) implements CustomPacketPayload {

    public static final Type<STCUnFocalTagSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sl_library", "stc_un_focal_tag_packet")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, STCUnFocalTagSyncPacket> CODEC = StreamCodec.of(
            (buf, msg) -> encode(buf, msg),
            buf -> decode(buf)
    );

    public static void encode(FriendlyByteBuf buf, STCUnFocalTagSyncPacket msg) {
        buf.writeNbt(msg.data);
    }

    public static STCUnFocalTagSyncPacket decode(FriendlyByteBuf buf) {
        return new STCUnFocalTagSyncPacket(buf.readNbt());
    }

    /**
     * enqueueWork defers the merge to the game's main thread rather than running it inside this
     * handler call.
     */
    public static void handle(STCUnFocalTagSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            STCUnFocalTagSyncPacketClient.handleTagSync(msg.data);
        });
    }

    /**
     * Still callable despite the deprecation mark: the compound is sent as given and merged on the
     * receiving client.
     */
    @OpaqueMethod @Deprecated
    public static void sendTo(ServerPlayer player, CompoundTag data) {
        player.connection.send(new STCUnFocalTagSyncPacket(data));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
