package lannerix.sl.library.util.helper.player;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Tries to obtain and validate the client-side player from a tick event (Post) or raw player object.
 * <p>
 * This helper checks if the given object is a {@link LocalPlayer} instance and validates
 * the client's {@link Player}, returning {@code null} when it is not valid.
 * </p>
 */
public class ClientPlayerHelper {

    /**
     * Returns null for any other object, including null.
     */
    @Nullable
    public static LocalPlayer getLocalPlayer(Object object) {
        if (object instanceof LocalPlayer player) {
            return player;
        }
        return null;
    }

    /**
     * The event is not read. The result is Minecraft's current client player, or null when there
     * is none or it fails isValidPlayer.
     */
    public static Player safeParametricePlayerTickEvent(ClientTickEvent.Post event) {
        Player player = Minecraft.getInstance().player;
        if (!PlayerHelper.isValidPlayer(player)) {
            return null;
        }
        return player;
    }
}
