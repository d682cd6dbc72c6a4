/*
 * Merges a received compound into the client player's persistent data, so matching keys are
 * overwritten, nested compounds are merged rather than replaced, and keys absent from the compound
 * are kept.
 */
package lannerix.sl.library.network.sync;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class STCUnFocalTagSyncPacketClient {

    public static void handleTagSync(CompoundTag data) {
        // We get the player (exact client player)
        Player clientPlayer = Minecraft.getInstance().player;

        if (clientPlayer == null) { return; }

        clientPlayer.getPersistentData().merge(data);
    }
}
