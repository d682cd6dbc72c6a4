/*
 * Asks the server to delete one key from the sending player's persistent data. Only the key
 * travels: encode and decode write and read it as a single UTF string. Handling queues the removal
 * onto the main thread and applies it only when the sender is a server player.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record CTSRemoveTagSyncPacket(String dataId) implements CustomPacketPayload {
  public static final Type<CTSRemoveTagSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "cts_remove_tag_packet"));

  public static final StreamCodec<RegistryFriendlyByteBuf, CTSRemoveTagSyncPacket> CODEC = StreamCodec.of(
      (buffer, msg) -> encode(buffer, msg),
      buffer -> decode(buffer));

  public static void encode(FriendlyByteBuf buf, CTSRemoveTagSyncPacket msg) {
    buf.writeUtf(msg.dataId);
  }

  public static CTSRemoveTagSyncPacket decode(FriendlyByteBuf buf) {
    return new CTSRemoveTagSyncPacket(buf.readUtf());
  }

  public static void handle(CTSRemoveTagSyncPacket msg, IPayloadContext context) {
    context.enqueueWork(() -> {
      final Player contextPlayer = context.player();
      if(contextPlayer instanceof ServerPlayer player) {
        CTSRemoveTagSyncPacketServer.handleTagSync(player, msg.dataId);
      }
    });
  }

  @Override
  public @NotNull Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
