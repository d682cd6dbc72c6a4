/*
 * Carries one key and one NBT value from server to client, so the client can store that value
 * under that key in the local player's persistent data. sendTo wraps the pair and hands it to the
 * player's connection. CODEC routes serialization through encode and decode, which must keep the
 * same field order: key string, type id byte, then the value in the form that id selects. On
 * receipt, handle defers the store to the client helper through the payload context's work queue.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.exceptions.SyncPacketException;

public record STCFocalTagSyncPacket(String tagKey, Tag tagData) implements CustomPacketPayload {

    public static final Type<STCFocalTagSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sl_library", "stc_focal_tag_sync_packet")
    );

    /**
     * Both directions go through the static methods below, so any change to the wire layout has to
     * be made in encode and decode together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, STCFocalTagSyncPacket> CODEC = StreamCodec.of(
            (buf, msg) -> encode(buf, msg),
            buf -> decode(buf)
    );

    public static void encode(FriendlyByteBuf buf, STCFocalTagSyncPacket msg) {
        buf.writeUtf(msg.tagKey);
        // decode switches on the id written here, and getTagTypeId turns a null value into the
        // end-tag id instead of throwing at this step.
        buf.writeByte(getTagTypeId(msg.tagData));

        if (msg.tagData == null) {
            throw new SyncPacketException(
                    "A 'Server To Client' synchronization cannot be performed if the tag is null for the key: "
                    + msg.tagKey, new IllegalArgumentException());
        }

        // Only byte, int, long, float, double, string and compound tags are accepted, and every
        // other type falls to the default and throws; for example an IntTag holding 5 goes out as
        // the key, then id 3, then four bytes.
        switch (msg.tagData.getId()) {
            case Tag.TAG_BYTE -> buf.writeByte(((ByteTag) msg.tagData).getAsByte());
            case Tag.TAG_INT  -> buf.writeInt(((IntTag) msg.tagData).getAsInt());
            case Tag.TAG_LONG -> buf.writeLong(((LongTag) msg.tagData).getAsLong());
            case Tag.TAG_FLOAT -> buf.writeFloat(((FloatTag) msg.tagData).getAsFloat());
            case Tag.TAG_DOUBLE -> buf.writeDouble(((DoubleTag) msg.tagData).getAsDouble());
            case Tag.TAG_STRING -> buf.writeUtf(((StringTag) msg.tagData).getAsString());
            case Tag.TAG_COMPOUND -> buf.writeNbt((CompoundTag) msg.tagData);
            default -> throw new SyncPacketException("The type of tag requested for 'Server To Client' " +
                    "synchronization is invalid...", new IllegalArgumentException());
        }
    }

    /**
     * Reads the fields in exactly the order encode wrote them, and throws on any id outside the
     * seven supported types.
     */
    public static STCFocalTagSyncPacket decode(FriendlyByteBuf buf) {
        String key = buf.readUtf();
        byte typeId = buf.readByte();
        Tag tag = switch (typeId) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(buf.readByte());
            case Tag.TAG_INT  -> IntTag.valueOf(buf.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(buf.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(buf.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(buf.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(buf.readUtf());
            case Tag.TAG_COMPOUND -> buf.readNbt();
            default -> throw new SyncPacketException("Requested tag for 'Server To Client' " +
                    "synchronization unknown...", new IllegalArgumentException());
        };

        return new STCFocalTagSyncPacket(key, tag);
    }

    /**
     * Maps null to the end-tag id, so the type byte can be written before the value itself is
     * checked.
     */
    private static byte getTagTypeId(Tag tag) {
        return (tag != null) ? tag.getId() : Tag.TAG_END;
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The store into player data is queued with enqueueWork, which runs it on the game's main
     * thread rather than inside this handler call.
     */
    public static void handle(STCFocalTagSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            STCFocalTagSyncPacketClient.handleFocalTagSync(msg.tagKey, msg.tagData);
        });
    }

    /**
     * No null or type check happens here, so an unsupported or null value fails only later, when
     * the packet is encoded.
     */
    public static void sendTo(ServerPlayer player, String tagKey, Tag tagData) {
        player.connection.send(new STCFocalTagSyncPacket(tagKey, tagData));
    }
}
