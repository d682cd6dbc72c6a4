/*
 * Removes the given key from the client player's persistent data, and returns early when no local
 * player exists, for example before a world is joined.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class STCRemoveTagSyncPacketClient {

    public static void handleTagSync(String dataId) {
        // We get the player (exact client player)
        Player clientPlayer = Minecraft.getInstance().player;

        if (clientPlayer == null) { return; }

        clientPlayer.getPersistentData().remove(dataId);
    }
}
