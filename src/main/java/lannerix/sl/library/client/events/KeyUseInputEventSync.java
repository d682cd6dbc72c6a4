/*
 * On each player tick on the client side, reads whether the use key is held and passes that state
 * to TagSyncSender under the key localKeyUse, using the IF_DIFFERENT_SAVE_AND_CTS method.
 */
package lannerix.sl.library.client.events;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.network.sync.TagSyncSender;

public class KeyUseInputEventSync {

  public static final String localKeyUse = "minecraft:use_item/event/lazy";

  @SubscribeEvent
  public static void onPlayerTickEvent(PlayerTickEvent.Post event) {
    inPlayerTickEvent(event);
  }

  @ErrorHandled
  private static void inPlayerTickEvent(PlayerTickEvent.Post event) {
    Player player = event.getEntity();
    boolean isClient = player.level().isClientSide;
    // The side check runs before Minecraft.getInstance() is read, because that client object is
    // only valid on the client.
    if (isClient) {
      boolean usingItem = Minecraft.getInstance().options.keyUse.isDown();
      TagSyncSender.sendBoolean(
          TagSyncSender.SyncMethod.IF_DIFFERENT_SAVE_AND_CTS,
          player,
          localKeyUse,
          usingItem);
    }
  }

  /**
   * Abstract event base that keeps the player of the tick event it is built from.
   */
  public static abstract class AUseInputEvent
      extends Event {

    private final Player player;

    public AUseInputEvent(PlayerTickEvent.Post event) {
      this.player = event.getEntity();
    }

    public Player getPlayer() {
      return player;
    }
  }
}
