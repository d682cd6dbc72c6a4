/*
 * Applies a received key and value by putting the value into the local player's persistent data
 * under that key, replacing any earlier value, and does nothing when there is no local player.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class STCFocalTagSyncPacketClient {

    public static void handleFocalTagSync(String tagKey, Tag tagData) {
        LocalPlayer player = Minecraft.getInstance().player;

        if (player == null) { return; }

        CompoundTag playerData = player.getPersistentData();
        playerData.put(tagKey, tagData);
    }
}
