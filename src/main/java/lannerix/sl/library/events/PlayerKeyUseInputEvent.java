/*
 * After each player tick, checks a boolean flag in the player's persistent data and, while it is
 * set, posts a side-specific use-input event followed by a side-neutral one, all built from the
 * tick event.
 */
package lannerix.sl.library.events;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.client.events.KeyUseInputEventSync;

public class PlayerKeyUseInputEvent {

    @SubscribeEvent
    public static void onPlayerTickEvent(
            PlayerTickEvent.Post event
    ) {
        inPlayerTickEvent(event);
    }

    @ErrorHandled
    private static void inPlayerTickEvent(
            PlayerTickEvent.Post event
    ) {
        Player player = event.getEntity();
        // Chooses which side-specific event is posted; the side-neutral one is posted on both
        // sides.
        boolean isClient = player.level().isClientSide;

        // The flag is read under the key held by KeyUseInputEventSync. A missing key reads as
        // false, so no events fire until it is written, and they repeat every tick while it stays
        // true.
        if (player.getPersistentData().getBoolean(KeyUseInputEventSync.localKeyUse)) {
            if (isClient) NeoForge.EVENT_BUS.post(new ClientUseInputEvent(event));
            else NeoForge.EVENT_BUS.post(new ServerUseInputEvent(event));

            NeoForge.EVENT_BUS.post(new UseInputEvent(event));
        }
    }

    public static class ClientUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public ClientUseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }
    }

    public static class ServerUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public ServerUseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }
    }

    public static class UseInputEvent extends KeyUseInputEventSync.AUseInputEvent {
        public UseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }
    }
}
