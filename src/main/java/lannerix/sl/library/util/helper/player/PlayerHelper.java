package lannerix.sl.library.util.helper.player;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Provides utility methods to safely extract and validate player instances from generic objects.
 * <p>
 * This includes support for validating both server-side and client-side player entities
 * during tick or event processing.
 * </p>
 */

public class PlayerHelper {
    /**
     * Returns null for non-players and for null.
     */
    @Nullable
    public static Player getPlayer(Object object) {
        if (object instanceof Player player) {
            return player;
        }
        return null;
    }
    @Nullable
    public static ServerPlayer getServerPlayer(Object object) {
        if (object instanceof ServerPlayer player) {
            return player;
        }
        return null;
    }

    /**
     * Rejects null, spectators, and removed, dying or dead players, plus any not yet added to a
     * level.
     */
    public static boolean isValidPlayer(Player player){
        return player != null &&
                !player.isSpectator() &&
                !player.isRemoved() &&
                !player.isDeadOrDying() &&
                player.isAlive() &&
                player.isAddedToLevel();
    }
    /**
     * Like isValidPlayer, but dead, dying and removed players still pass, provided they remain
     * added to a level.
     */
    public static boolean isValidPlayerAllowDeath(Player player){
        return player != null &&
                !player.isSpectator() &&
                player.isAddedToLevel();
    }
    /**
     * Returns null instead of a player that fails isValidPlayer.
     */
    public static Player safeParametricePlayerTickEvent(PlayerTickEvent.Post event){
        Player player = event.getEntity();
        if (!isValidPlayer(player)){
            return null;
        }
        return player;
    }
}
