/*
 * Gives server code a typed way to send one primitive or string value to a player. Each helper
 * names a BasicTagType and forwards to sendTo, which wraps the value in the matching NBT tag and
 * passes it to STCFocalTagSyncPacket.sendTo. Booleans have no tag type of their own and travel as
 * byte tags.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public class STCFocalTagSyncSender {

    /**
     * Lists only the kinds sendTo can wrap, so compound values cannot be sent through this class.
     */
    public enum BasicTagType { BOOLEAN, BYTE, INT, LONG, FLOAT, DOUBLE, STRING }

    public static void sendTo(ServerPlayer player, BasicTagType tagType, String tagKey, Object tagData) {
        // The Object argument is unboxed by a cast, so its boxed class must match tagType; for
        // example an Integer passed with LONG throws ClassCastException, which the typed helpers
        // below avoid.
        Tag tag = switch (tagType) {
            // true becomes byte 1 and false becomes byte 0.
            case BOOLEAN -> ByteTag.valueOf((boolean) tagData);
            case BYTE    -> ByteTag.valueOf((byte) tagData);
            case INT     -> IntTag.valueOf((int) tagData);
            case LONG    -> LongTag.valueOf((long) tagData);
            case FLOAT   -> FloatTag.valueOf((float) tagData);
            case DOUBLE  -> DoubleTag.valueOf((double) tagData);
            case STRING  -> StringTag.valueOf((String) tagData);
        };

        STCFocalTagSyncPacket.sendTo(player, tagKey, tag);
    }

    public static void sendBoolean(ServerPlayer player, String tagKey, boolean tagData) {
        sendTo(player, BasicTagType.BOOLEAN, tagKey, tagData);
    }

    public static void sendInt(ServerPlayer player, String tagKey, int tagData) {
        sendTo(player, BasicTagType.INT, tagKey, tagData);
    }

    public static void sendFloat(ServerPlayer player, String tagKey, float tagData) {
        sendTo(player, BasicTagType.FLOAT, tagKey, tagData);
    }

    public static void sendDouble(ServerPlayer player, String tagKey, double tagData) {
        sendTo(player, BasicTagType.DOUBLE, tagKey, tagData);
    }

    public static void sendString(ServerPlayer player, String tagKey, String tagData) {
        sendTo(player, BasicTagType.STRING, tagKey, tagData);
    }

    public static void sendLong(ServerPlayer player, String tagKey, long tagData) {
        sendTo(player, BasicTagType.LONG, tagKey, tagData);
    }

    public static void sendByte(ServerPlayer player, String tagKey, byte tagData) {
        sendTo(player, BasicTagType.BYTE, tagKey, tagData);
    }
}
