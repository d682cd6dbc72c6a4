/*
 * Sends a whole compound of values from client to server, where it is merged into the player's
 * persistent data rather than replacing a single key. The compound travels as one NBT blob,
 * written and read by the buffer's NBT methods. Handling runs on the main thread for server
 * players only. sendTo pushes the packet over a server player's connection.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.annotations.OpaqueMethod;

public record CTSUnFocalTagSyncPacket(CompoundTag data) implements CustomPacketPayload {
  public static final Type<CTSUnFocalTagSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "cts_un_focal_tag_packet"));

  public static final StreamCodec<RegistryFriendlyByteBuf, CTSUnFocalTagSyncPacket> CODEC = StreamCodec.of(
      (buffer, msg) -> encode(buffer, msg),
      buffer -> decode(buffer));

  public static void encode(FriendlyByteBuf buf, CTSUnFocalTagSyncPacket msg) {
    // One write covers the whole compound, nested tags included, so decode needs only a single
    // matching read.
    buf.writeNbt(msg.data);
  }

  public static CTSUnFocalTagSyncPacket decode(FriendlyByteBuf buf) {
    return new CTSUnFocalTagSyncPacket(buf.readNbt());
  }

  public static void handle(CTSUnFocalTagSyncPacket msg, IPayloadContext context) {
    context.enqueueWork(() -> {
      final Player contextPlayer = context.player();
      if(contextPlayer instanceof ServerPlayer player) {
        CTSUnFocalTagSyncPacketServer.handleTagSync(player, msg.data);
      }
    });
  }

  @Override
  public @NotNull Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }

  @OpaqueMethod
  @Deprecated
  public static void sendTo(ServerPlayer player, CompoundTag data) {
    player.connection.send( new CTSUnFocalTagSyncPacket(data));
  }
}
