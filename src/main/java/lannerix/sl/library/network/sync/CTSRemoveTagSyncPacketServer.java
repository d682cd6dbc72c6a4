/*
 * Removes the key from the player's persistent NBT; a key that is not present leaves the data
 * unchanged.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class CTSRemoveTagSyncPacketServer {
    public static void handleTagSync(ServerPlayer player, String dataId) {
        CompoundTag data = player.getPersistentData();
        data.remove(dataId);
    }
}
