/*
 * Re-posts each NeoForge movement input update as an InputEvent on NeoForge.EVENT_BUS. The event
 * captures the player, the client options and the Input of that update, and listeners read them
 * through getters. Its subclasses add no state of their own.
 */
package lannerix.sl.library.client.events;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.sl.library.annotations.ErrorHandled;

@OnlyIn(Dist.CLIENT)
public class PlayerMovementInputEvent {

  @SubscribeEvent
  public static void onPlayerMovementInput(MovementInputUpdateEvent event) {
    playerMovementInputPayload(event);
  }

  @ErrorHandled
  public static void playerMovementInputPayload(MovementInputUpdateEvent event) {
    // A new InputEvent is built and posted for every update, so listeners get a snapshot taken
    // within the handler call.
    NeoForge.EVENT_BUS.post(new InputEvent(event));
  }

  public abstract static class AInputEvent
      extends Event {

    /**
     * Field initializers run before the constructor body, so minecraft is already set when the
     * constructor reads its options.
     */
    private final Minecraft minecraft = Minecraft.getInstance();
    private final Options options;
    private final Player player;
    @Nullable
    private final Input input;

    public AInputEvent(MovementInputUpdateEvent event) {
      this.player = event.getEntity();
      this.options = minecraft.options;
      this.input = event.getInput();
    }

    public Player getPlayer() {
      return player;
    }

    public Minecraft getMinecraft() {
      return minecraft;
    }

    public Options getOptions() {
      return options;
    }

    /**
     * May be null
     */
    @Nullable
    public Input getInput() {
      return input;
    }
  }

  /**
   * Concrete subclass of the abstract base, so that an instance can be created and posted.
   */
  public static class InputEvent
      extends AInputEvent {

    public InputEvent(MovementInputUpdateEvent event) {
      super(event);
    }
  }
}
