/*
 * Merges the received compound into the player's persistent NBT: keys in data overwrite existing
 * ones, nested compounds merge recursively, and other keys stay as they were.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class CTSUnFocalTagSyncPacketServer {
    public static void handleTagSync(ServerPlayer serverPlayer, CompoundTag data) {
        if (serverPlayer != null) {
            serverPlayer.getPersistentData().merge(data);
        }
    }
}
