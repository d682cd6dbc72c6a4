/*
 * Stores the received tag in the player's persistent NBT under the given key, replacing any value
 * already held there.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public class CTSFocalTagSyncPacketServer {
    public static void handleFocalTagSync(ServerPlayer player, String tagKey, Tag tagData) {
        CompoundTag data = player.getPersistentData();
        data.put(tagKey, tagData);
    }
}
