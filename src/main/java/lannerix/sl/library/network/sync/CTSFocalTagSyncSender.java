/*
 * Client-side entry point for pushing a single value to the server. Each typed helper boxes its
 * argument and passes a matching BasicTagType. sendToServer turns the pair into the matching NBT
 * tag and sends a CTSFocalTagSyncPacket through SLLNPI.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import lannerix.sl.library.SLLNPI;

public class CTSFocalTagSyncSender {

    public static void sendToServer(BasicTagType type, String key, Object value) {
        // The cast in each case must match the boxed value; for example, an Integer passed with
        // FLOAT throws ClassCastException, which the typed helpers avoid by fixing the pairing. A
        // boolean becomes a byte tag of 1 or 0, so the server sees it as a byte.
        Tag tagValue = switch (type) {
            case BOOLEAN -> ByteTag.valueOf((Boolean) value);
            case BYTE -> ByteTag.valueOf((Byte) value);
            case INT -> IntTag.valueOf((Integer) value);
            case LONG -> LongTag.valueOf((Long) value);
            case FLOAT -> FloatTag.valueOf((Float) value);
            case DOUBLE -> DoubleTag.valueOf((Double) value);
            case STRING -> StringTag.valueOf((String) value);
        };

        SLLNPI.sendToServer(new CTSFocalTagSyncPacket(key, tagValue));
    }

    public static void sendBoolean(String key, boolean value) {
        sendToServer(BasicTagType.BOOLEAN, key, value);
    }

    public static void sendInt(String key, int value) {
        sendToServer(BasicTagType.INT, key, value);
    }

    public static void sendFloat(String key, float value) {
        sendToServer(BasicTagType.FLOAT, key, value);
    }

    public static void sendDouble(String key, double value) {
        sendToServer(BasicTagType.DOUBLE, key, value);
    }

    public static void sendString(String key, String value) {
        sendToServer(BasicTagType.STRING, key, value);
    }

    public static void sendLong(String key, long value) {
        sendToServer(BasicTagType.LONG, key, value);
    }

    public static void sendByte(String key, byte value) {
        sendToServer(BasicTagType.BYTE, key, value);
    }

    /**
     * Value kinds accepted by sendToServer; its switch covers all of them, so a new constant needs
     * a new case there.
     */
    public enum BasicTagType {
        BOOLEAN, BYTE, INT, LONG, FLOAT, DOUBLE, STRING
    }
}
