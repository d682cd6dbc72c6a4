/*
 * Reads, writes and synchronises single values in a player's persistent NBT tag between the
 * logical server and client. Each typed send method passes its type's tag getter, tag putter and
 * packet senders into one generic dispatcher. The dispatcher picks a branch by SyncMethod to
 * decide whether to compare against the stored value, whether to write it locally, and which
 * direction to send. The F variants first read the current value on the same side the mode
 * targets, apply a function to it, and then go through the same dispatcher.
 */
package lannerix.sl.library.network.sync;

import java.util.function.BiPredicate;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.sl.library.exceptions.SyncPacketException;

/**
 * Stateless static helpers; every method takes the player and key it works on, so nothing is
 * shared between calls except each player's persistent data tag.
 */
public class TagSyncSender {

    /**
     * Reads one typed value from a tag by key; bound to CompoundTag getters such as getInt.
     */
    @FunctionalInterface
    private interface Getter<T> {
        T get(CompoundTag data, String dataKey);
    }

    /**
     * Writes one typed value into a tag by key; bound to CompoundTag putters such as putInt.
     */
    @FunctionalInterface
    private interface Setter<T> {
        void set(CompoundTag data, String dataKey, T dataValue);
    }

    /**
     * Sends a keyed value to one server-side player.
     */
    @FunctionalInterface
    private interface STCSender<T> {
        void send(ServerPlayer player, String dataKey, T dataValue);
    }

    /**
     * Sends a keyed value from the client to the server, so it takes no player.
     */
    @FunctionalInterface
    private interface CTSSender<T> {
        void send(String dataKey, T dataValue);
    }

    /**
     * Removes the key from the player's own persistent data and tells the other side to remove it
     * too.
     */
    public static void removeSender(Player player, String dataKey) {
        tryRemoveSender(player, player.getPersistentData(), dataKey);
    }
    /**
     * Same as the two-argument form, but the key is dropped from the given tag rather than from
     * the player's persistent data.
     */
    public static void removeSender(Player player, CompoundTag data, String dataKey) {
        tryRemoveSender(player, data, dataKey);
    }

    /**
     * Sends the player's whole persistent tag at once; the cast throws ClassCastException for
     * anything that is not a ServerPlayer, so call this only on the server.
     */
    public static void syncServerPlayerData(Player player) {
        PacketDistributor.sendToPlayer((ServerPlayer) player, new STCUnFocalTagSyncPacket(player.getPersistentData()));
    }

    /**
     * Sends the whole local persistent tag to the server in one packet.
     */
    public static void syncLocalPlayerData(Player player) {
        PacketDistributor.sendToServer(new CTSUnFocalTagSyncPacket(player.getPersistentData()));
    }

    /**
     * Read-modify-send: with stored 4 and operation x -> x + 1, getCurrentValue yields 4 and
     * sendInt is given 5. The read uses the side the mode targets, so player must already pass
     * that mode's validation.
     */
    public static void sendIntF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Integer, Integer> operation) {
        int current = getCurrentValue(syncType, player, dataKey, CompoundTag::getInt);
        sendInt(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendBooleanF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Boolean, Boolean> operation) {
        boolean current = getCurrentValue(syncType, player, dataKey, CompoundTag::getBoolean);
        sendBoolean(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendFloatF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Float, Float> operation) {
        float current = getCurrentValue(syncType, player, dataKey, CompoundTag::getFloat);
        sendFloat(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendDoubleF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Double, Double> operation) {
        double current = getCurrentValue(syncType, player, dataKey, CompoundTag::getDouble);
        sendDouble(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendStringF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<String, String> operation) {
        String current = getCurrentValue(syncType, player, dataKey, CompoundTag::getString);
        sendString(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendLongF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Long, Long> operation) {
        long current = getCurrentValue(syncType, player, dataKey, CompoundTag::getLong);
        sendLong(syncType, player, dataKey, operation.apply(current));
    }

    public static void sendByteF(SyncMethod syncType, @Nullable Object player, String dataKey, Function<Byte, Byte> operation) {
        byte current = getCurrentValue(syncType, player, dataKey, CompoundTag::getByte);
        sendByte(syncType, player, dataKey, operation.apply(current));
    }
    
    /**
     * Each typed sender only binds its type's getter, putter and the two packet senders; all mode
     * logic lives in processSync.
     */
    public static void sendBoolean(SyncMethod syncType, @Nullable Object player, String dataKey, boolean dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getBoolean, CompoundTag::putBoolean, STCFocalTagSyncSender::sendBoolean, CTSFocalTagSyncSender::sendBoolean);
    }

    public static void sendInt(SyncMethod syncType, @Nullable Object player, String dataKey, int dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getInt, CompoundTag::putInt, STCFocalTagSyncSender::sendInt, CTSFocalTagSyncSender::sendInt);
    }

    public static void sendFloat(SyncMethod syncType, @Nullable Object player, String dataKey, float dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getFloat, CompoundTag::putFloat, STCFocalTagSyncSender::sendFloat, CTSFocalTagSyncSender::sendFloat);
    }

    public static void sendDouble(SyncMethod syncType, @Nullable Object player, String dataKey, double dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getDouble, CompoundTag::putDouble, STCFocalTagSyncSender::sendDouble, CTSFocalTagSyncSender::sendDouble);
    }

    /**
     * Strings compare with String::equals, called on the stored value, rather than the default
     * Object::equals.
     */
    public static void sendString(SyncMethod syncType, @Nullable Object player, String dataKey, String dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getString, CompoundTag::putString, STCFocalTagSyncSender::sendString, CTSFocalTagSyncSender::sendString, String::equals);
    }

    public static void sendLong(SyncMethod syncType, @Nullable Object player, String dataKey, long dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getLong, CompoundTag::putLong, STCFocalTagSyncSender::sendLong, CTSFocalTagSyncSender::sendLong);
    }

    public static void sendByte(SyncMethod syncType, @Nullable Object player, String dataKey, byte dataValue) {
        processSync(syncType, player, dataKey, dataValue, CompoundTag::getByte, CompoundTag::putByte, STCFocalTagSyncSender::sendByte, CTSFocalTagSyncSender::sendByte);
    }

    /**
     * Defaults the comparison to Object::equals on the boxed values. For floats and doubles this
     * compares bit patterns, so NaN equals NaN while 0.0 and -0.0 count as different and trigger a
     * send.
     */
    private static <T> void processSync(SyncMethod syncType, @Nullable Object player, String dataKey, T dataValue, Getter<T> getter, Setter<T> setter, STCSender<T> stcSender, CTSSender<T> ctsSender) {
        processSync(syncType, player, dataKey, dataValue, getter, setter, stcSender, ctsSender, Object::equals);
    }

    /**
     * Each branch validates the player for its direction before touching data, so a wrong-side
     * player throws SyncPacketException before anything is written or sent.
     */
    private static <T> void processSync(SyncMethod syncType, @Nullable Object player, String dataKey, T dataValue,
            Getter<T> getter, Setter<T> setter, STCSender<T> stcSender, CTSSender<T> ctsSender,
            BiPredicate<T, T> equals) {

        switch (syncType) {
            case IF_DIFFERENT_SAVE_AND_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC by difference with auto-save");
                CompoundTag playerData = serverPlayer.getPersistentData();
                // A missing key reads as the getter's default, such as 0 or false, so sending 0
                // under an IF_DIFFERENT mode for an absent key stores and sends nothing.
                T actualValue = getter.get(playerData, dataKey);

                if (!equals.test(actualValue, dataValue)) {
                    // The value is written before sending, so a repeat call with the same value
                    // finds it stored and skips the packet.
                    setter.set(playerData, dataKey, dataValue);
                    stcSender.send(serverPlayer, dataKey, dataValue);
                }
            }
            case IF_DIFFERENT_SAVE_AND_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "CTS by difference with auto-save");
                CompoundTag playerData = localPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);

                if (!equals.test(actualValue, dataValue)) {
                    setter.set(playerData, dataKey, dataValue);
                    ctsSender.send(dataKey, dataValue);
                }
            }
            case IF_DIFFERENT_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC by difference");
                CompoundTag playerData = serverPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);

                // The tag is not updated here, so repeated calls keep sending for as long as the
                // stored value still differs.
                if (!equals.test(actualValue, dataValue)) {
                    stcSender.send(serverPlayer, dataKey, dataValue);
                }
            }
            case IF_DIFFERENT_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "CTS by difference");
                CompoundTag playerData = localPlayer.getPersistentData();
                T actualValue = getter.get(playerData, dataKey);

                if (!equals.test(actualValue, dataValue)) {
                    ctsSender.send(dataKey, dataValue);
                }
            }
            // Writes and sends every time, even when the stored value already matches.
            case SAVE_AND_STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC with Auto-Save");
                CompoundTag playerData = serverPlayer.getPersistentData();
                setter.set(playerData, dataKey, dataValue);
                stcSender.send(serverPlayer, dataKey, dataValue);
            }
            case SAVE_AND_CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "Auto-Save CTS");
                CompoundTag playerData = localPlayer.getPersistentData();
                setter.set(playerData, dataKey, dataValue);
                ctsSender.send(dataKey, dataValue);
            }
            // Neither reads nor writes the tag; it only checks that player is a ServerPlayer and
            // sends.
            case STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "STC");
                stcSender.send(serverPlayer, dataKey, dataValue);
            }
            // Never looks at player, so null or any object is accepted here, unlike the CTS branch
            // of getCurrentValue.
            case CTS -> {
                ctsSender.send(dataKey, dataValue);
            }
        }
    }

    /**
     * Groups the eight modes by direction only: server-bound modes read from a validated
     * ServerPlayer, client-bound ones from a validated local player. The save and difference flags
     * do not matter for reading.
     */
    private static <T> T getCurrentValue(SyncMethod syncType, @Nullable Object player, String dataKey, Getter<T> getter) {
        return switch (syncType) {
            case IF_DIFFERENT_SAVE_AND_STC, IF_DIFFERENT_STC, SAVE_AND_STC, STC -> {
                ServerPlayer serverPlayer = validateAndGetServerPlayer(player, "F operation (STC)");
                yield getter.get(serverPlayer.getPersistentData(), dataKey);
            }
            case IF_DIFFERENT_SAVE_AND_CTS, IF_DIFFERENT_CTS, SAVE_AND_CTS, CTS -> {
                Player localPlayer = validateAndGetLocalPlayer(player, "F operation (CTS)");
                yield getter.get(localPlayer.getPersistentData(), dataKey);
            }
        };
    }

    /**
     * Sends the matching remove packet for the current side, then deletes the key from the given
     * tag.
     */
    private static void tryRemoveSender(Player player, CompoundTag data, String dataKey) {
        Level level = player.level();
        if (level.isClientSide) {
            PacketDistributor.sendToServer(new CTSRemoveTagSyncPacket(dataKey));
        }
        // These are two independent checks on the same flag, so exactly one packet is sent; on the
        // server the player is cast to ServerPlayer.
        if (!level.isClientSide) {
            PacketDistributor.sendToPlayer((ServerPlayer) player, new STCRemoveTagSyncPacket(dataKey));
        }
        // Removal happens after dispatch on both sides. The local tag loses the key even though
        // the packet only asks the other side to do the same.
        data.remove(dataKey);
    }

    /**
     * Rejects null and any non-ServerPlayer object, naming the mode in context so the exception
     * message shows which mode was misused.
     */
    private static ServerPlayer validateAndGetServerPlayer(@Nullable Object player, String context) {
        if (player == null) {
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be null");
        }
        if (!(player instanceof ServerPlayer)) {
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be Local Player");
        }
        return (ServerPlayer) player;
    }

    /**
     * Rejects null and ServerPlayer, then casts anything else to Player; a non-null object that is
     * not a Player fails that cast with ClassCastException instead of SyncPacketException.
     */
    private static Player validateAndGetLocalPlayer(@Nullable Object player, String context) {
        if (player == null) {
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be null");
        }
        if (player instanceof ServerPlayer) {
            throw new SyncPacketException("For configurations " + context + "; the parameterization cannot be Server Player");
        }
        return (Player) player;
    }

    // region | Enums

    public enum SyncMethod {
        /** Sends the data from the server player if it differs from the stored value, and also persists it in the NBT
         * player data. */
        IF_DIFFERENT_SAVE_AND_STC,
        /** Sends the data to the server if it differs from the stored value, and also persists it in the NBT
         * player data. */
        IF_DIFFERENT_SAVE_AND_CTS,
        /** Only sends the data from the server player if it differs from the stored value. */
        IF_DIFFERENT_STC,
        /** Only sends the data to the server if it differs from the stored value. */
        IF_DIFFERENT_CTS,
        /** Sends the data from the server player regardless of whether the data is the same and also persists it
         * in the NBT player data. */
        SAVE_AND_STC,
        /** Sends the data to the server regardless of whether the data is the same and also persists it in
         * the NBT player data. */
        SAVE_AND_CTS,
        /** Only sends the data from the server player regardless of whether the data is the same. */
        STC,
        /** Only sending data to the server. */
        CTS,
    }

    //endregion
}
