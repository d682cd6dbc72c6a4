/*
 * Sends one typed NBT value under a key from client to server, where it is stored in the player's
 * persistent data. encode writes the key, a one-byte tag type id and then the raw value in that
 * type's own format. decode reads the key and id, and uses the id to choose how to read and
 * rebuild the tag. Byte, short, int, long, float, double, string and compound tags are supported;
 * any other type makes encode or decode throw SyncPacketException. Handling runs on the main
 * thread and applies only when the sender is a server player.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.exceptions.SyncPacketException;

public record CTSFocalTagSyncPacket(String tagKey, Tag tagData) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CTSFocalTagSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sl_library", "cts_focal_tag_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSFocalTagSyncPacket> CODEC = StreamCodec.of(
            (buffer, msg) -> encode(buffer, msg),
            buffer -> decode(buffer));

    private static void encode(RegistryFriendlyByteBuf buf, CTSFocalTagSyncPacket msg) {
        // The key goes first because decode reads it before the type id.
        buf.writeUtf(msg.tagKey);
        if(msg.tagData == null) {
            throw new SyncPacketException("A 'Client To Server' synchronization cannot be performed if the tag is null for the key: " + msg.tagKey);
        }

        byte typeId = getTagTypeId(msg.tagData);
        // The type id selects the read branch in decode, so both switches must list the same cases
        // or the stream falls out of alignment. For example, an IntTag holding 7 goes out as the
        // key, id 3, then four bytes.
        buf.writeByte(typeId);

        switch (typeId) {
            case Tag.TAG_BYTE -> buf.writeByte(((ByteTag) msg.tagData).getAsByte());
            case Tag.TAG_SHORT -> buf.writeShort(((ShortTag) msg.tagData).getAsShort());
            case Tag.TAG_INT -> buf.writeInt(((IntTag) msg.tagData).getAsInt());
            case Tag.TAG_LONG -> buf.writeLong(((LongTag) msg.tagData).getAsLong());
            case Tag.TAG_FLOAT -> buf.writeFloat(((FloatTag) msg.tagData).getAsFloat());
            case Tag.TAG_DOUBLE -> buf.writeDouble(((DoubleTag) msg.tagData).getAsDouble());
            case Tag.TAG_STRING -> buf.writeUtf(((StringTag) msg.tagData).getAsString());
            // Compounds go through the full NBT writer, so nested tags of other types pass here
            // even though top-level lists and arrays are refused.
            case Tag.TAG_COMPOUND -> buf.writeNbt((CompoundTag) msg.tagData);
            // Lists, arrays and any other id throw here and abort the encode.
            default ->
                    throw new SyncPacketException("The requested tag type for synchronization 'Client To Server' is invalid...");
        }
    }


    private static CTSFocalTagSyncPacket decode(RegistryFriendlyByteBuf buf) {
        String key = buf.readUtf();
        byte typeId = buf.readByte();

        // Rebuilds the tag from the id; for example, id 6 reads eight bytes as a double.
        final Tag resolvedTag = switch (typeId) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(buf.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(buf.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(buf.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(buf.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(buf.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(buf.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(buf.readUtf());
            case Tag.TAG_COMPOUND -> buf.readNbt();
            // An unknown id leaves the rest of the stream unreadable, so decoding stops with an
            // exception.
            default ->
                    throw new SyncPacketException("Unknown tag requested for 'Client To Server' synchronization...");
        };

        return new CTSFocalTagSyncPacket(key, resolvedTag);
    }

    /**
     * Maps a null tag to the end tag id, which falls into the default case of the encode switch.
     */
    private static byte getTagTypeId(Tag tag) {
        return tag != null ? tag.getId() : Tag.TAG_END;
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CTSFocalTagSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player contextPlayer = context.player();
            // Only a server player has persistent data to write to; for any other context player
            // the value is dropped.
            if(contextPlayer instanceof ServerPlayer player) {
                CTSFocalTagSyncPacketServer.handleFocalTagSync(player, msg.tagKey, msg.tagData);
            }
        });
    }

}
