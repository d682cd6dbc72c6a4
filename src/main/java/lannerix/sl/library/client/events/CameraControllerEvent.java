package lannerix.sl.library.client.events;

import com.github.exopandora.shouldersurfing.api.client.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.util.helper.player.PlayerHelper;

/**
 * This class is responsible for managing camera effects built from timed
 * transitions of camera offset and yaw.
 * <p>
 * Effects are applied when the camera is in the vanilla third person back
 * view, and, when {@link #SHOULDER_SURFING} is set, also when the Shoulder
 * Surfing perspective is {@link Perspective#SHOULDER_SURFING} or
 * {@link Perspective#THIRD_PERSON_BACK}.
 */
public class CameraControllerEvent {

  /**
   * currently active transitions by id, each moving the camera offset from
   * its start to its target and back to zero.
   */
  public static final Map<String, ActiveTransition> ACTIVE_TRANSITIONS = new HashMap<>();
  /**
   * last calculated offset of all effects, zero if none
   */
  public static Vec3 CURRENT_OFFSET = Vec3.ZERO;
  /**
   * last calculated yaw of all effects, added to the camera yaw<br>
   */
  public static float CURRENT_YAW = 0f;

  /**
   * While set, new transitions are started only if absolute, unless the
   * Shoulder Surfing perspective allows them.
   */
  public static boolean DELEGATE_CAMERA_CONTROL = false;
  /**
   * When set, transitions also act under the Shoulder Surfing perspective, and startTransition
   * checks that perspective instead of applying unconditionally.
   */
  public static boolean SHOULDER_SURFING = false;

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void OnCameraEvent(CameraEvent event) {

    // Without a player, the camera is left unchanged.
    if (event.player == null) {
      return;
    }

    if (SHOULDER_SURFING) {
      tryToOperateAsShoulder(event);
    }

    tryToOperateAsVanilla(event);
  }

  @OnlyIn(Dist.CLIENT)
  @SubscribeEvent
  public static void onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles event) {
    inCameraAnglesEvent(event);
  }

  @ErrorHandled
  private static void tryToOperateAsShoulder(CameraEvent event) {
    Perspective perspective = Perspective.current();

    // Only these two perspectives receive the offset and the extra yaw. Other Shoulder Surfing
    // perspectives leave the camera untouched.
    if (perspective == Perspective.SHOULDER_SURFING
        || perspective == Perspective.THIRD_PERSON_BACK) {

      event.camera.move(
          (float) event.offset.x,
          (float) event.offset.y,
          (float) event.offset.z);

      // CURRENT_YAW was refreshed when this event was constructed, so it belongs to the same frame
      // as event.offset.
      event.forgeEvent.setYaw(event.forgeEvent.getYaw()
          + CURRENT_YAW);
    }
  }

  @ErrorHandled
  private static void tryToOperateAsVanilla(CameraEvent event) {
    if (event.cameraType == CameraType.THIRD_PERSON_BACK) {
      event.camera.move(
          (float) event.offset.x,
          (float) event.offset.y,
          (float) event.offset.z);
      event.forgeEvent.setYaw(event.forgeEvent.getYaw()
          + CURRENT_YAW);
    }
  }

  @ErrorHandled
  private static void inCameraAnglesEvent(
      ViewportEvent.ComputeCameraAngles event) {
    // Nothing is posted until the camera is initialized, so transitions do not advance before
    // then.
    if (event.getCamera().isInitialized()) {
      // Obtém o tipo atual de câmera
      CameraType cameraType = Minecraft.getInstance().options.getCameraType();
      Camera camera = event.getCamera();
      Player player = PlayerHelper.getPlayer(event.getCamera().getEntity());

      if (PlayerHelper.isValidPlayer(player)) {
        // Cria e publica o evento personalizado
        NeoForge.EVENT_BUS.post(new CameraEvent(player, camera, cameraType, event));
      }
    }
  }

  /**
   * A custom event that encapsulates data related to a camera update on the
   * player's side.
   * <p>
   * It is posted from {@link #onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles)}
   * once the camera is initialized and the player passed
   * {@link PlayerHelper#isValidPlayer(Player)}. Creating it updates the
   * current offset of all active transitions.
   * </p>
   */
  public static class CameraEvent
      extends Event {

    private final Player player;
    private final Vec3 offset;
    private final CameraType cameraType;
    private final Camera camera;
    private final ViewportEvent.ComputeCameraAngles forgeEvent;

    /** Construtor do evento */
    public CameraEvent(
        Player player,
        Camera camera,
        CameraType cameraType,
        ViewportEvent.ComputeCameraAngles forgeEvent) {

      this.player = player;
      // Building the event advances every transition and rewrites CURRENT_OFFSET and CURRENT_YAW,
      // so each construction changes the camera state.
      this.offset = CameraControllerEvent.updateAndGetOffset();
      this.cameraType = cameraType;
      this.camera = camera;
      this.forgeEvent = forgeEvent;
    }

    /**
     * @return the player associated with this event
     */
    public Player getPlayer() {
      return player;
    }

    /**
     * @return the camera offset associated with this event
     */
    public Vec3 getOffset() {
      return offset;
    }

    /**
     * @return the current camera type associated with this event
     */
    public CameraType getCameraType() {
      return cameraType;
    }

    /**
     * @return the current camera associated with this event
     */
    public Camera getCamera() {
      return camera;
    }

    /**
     * @return the NeoForge camera angles event this event was built from
     */
    public ViewportEvent.ComputeCameraAngles getForgeEvent() {
      return forgeEvent;
    }
  }

  //@formatter:off
  /**
   * Adds or updates a transition for a given key.
   *
   * @param id                   the transition key
   * @param offset               the target offset to reach
   * @param startYaw             initial yaw angle
   * @param targetYaw            the target yaw angle
   * @param inInterpolation      interpolation method
   * @param inTransitionTime     in time (ms)
   * @param holdTime             hold time (ms)
   * @param outInterpolation     out interpolation method
   * @param outTransitionTime    out time (ms)
   * @param isAbsolute           whether the transition is also started in the
   *                             {@link Perspective#SHOULDER_SURFING} perspective
   *                             or while {@link #DELEGATE_CAMERA_CONTROL} is set
   */
	//@formatter:on
  public static void startTransition(String id,
      Vec3 offset,
      float startYaw,
      float targetYaw,
      CameraInterpolation inInterpolation,
      long inTransitionTime,
      long holdTime,
      CameraInterpolation outInterpolation,
      long outTransitionTime,
      boolean isAbsolute) {

    // Without either flag, a transition always applies. With SHOULDER_SURFING, it applies in
    // THIRD_PERSON_BACK, or in SHOULDER_SURFING only when absolute. With DELEGATE_CAMERA_CONTROL,
    // an absolute transition always applies. Otherwise the call is dropped.
    boolean shouldApply = false;

    if (SHOULDER_SURFING) {
      Perspective perspective = Perspective.current();

      if (perspective == Perspective.SHOULDER_SURFING && isAbsolute) {
        shouldApply = true;
      } else if (perspective == Perspective.THIRD_PERSON_BACK) {
        shouldApply = true;
      }
    }

    if (DELEGATE_CAMERA_CONTROL && isAbsolute) {
      shouldApply = true;
    }

    if (!SHOULDER_SURFING && !DELEGATE_CAMERA_CONTROL) {
      shouldApply = true;
    }

    if (shouldApply) {
      // The new transition starts from the offset its id gives now, zero for a new id, since the
      // others keep adding theirs. An existing transition with the same id is replaced, and its
      // timer restarts.
      ActiveTransition replaced = ACTIVE_TRANSITIONS.get(id);
      ACTIVE_TRANSITIONS.put(id, new ActiveTransition(
          replaced == null ? Vec3.ZERO : replaced.update(System.currentTimeMillis()).offset(),
          offset,
          startYaw,
          targetYaw,
          inInterpolation,
          inTransitionTime,
          holdTime,
          outInterpolation,
          outTransitionTime));
    }
  }

  public static void endTransition(String id) {
    ACTIVE_TRANSITIONS.remove(id);
  }

  /**
   * Calculates and returns the current camera offset
   * based on all active transitions.
   *
   * @return the updated total offset
   */
  public static Vec3 updateAndGetOffset() {
    // Wall-clock milliseconds. Every transition in one call shares this timestamp.
    long currentTime = System.currentTimeMillis();

    Vec3 totalOffset = Vec3.ZERO;
    float totalYaw = 0f;

    Iterator<Entry<String, ActiveTransition>> it = ACTIVE_TRANSITIONS.entrySet().iterator();
    // Offsets and yaws of all transitions add up. For example, (1, 0, 0) and (0.5, 0, 0) give
    // (1.5, 0, 0).
    while (it.hasNext()) {
      Entry<String, ActiveTransition> entry = it.next();
      ActiveTransition transition = entry.getValue();

      TransitionResult result = transition.update(currentTime);

      // Offset
      totalOffset = totalOffset.add(result.offset);
      // yaw
      totalYaw += result.yaw;

      // A finished transition added zero above. Removing it through the iterator lets the map
      // shrink during the loop without a concurrent modification error.
      if (transition.markedForRemoval) {
        it.remove();
      }
    }

    CURRENT_OFFSET = totalOffset;
    CURRENT_YAW = totalYaw;

    return CURRENT_OFFSET;
  }

  public static enum CameraInterpolation {
    /** interpolation instant */
    DIRECT,
    /** interpolation constant rate of variation */
    LINEAR,
    /** interpolation ease-in */
    EASE_IN,
    /** interpolation ease-out */
    EASE_OUT,
    /** interpolation ease-in-out */
    EASE_IN_OUT;

    /**
     * Applies the interpolation curve to a normalized time [0 - 1].
     *
     * @param t normalized time between 0 and 1
     * @return the interpolated value
     */
    public double apply(double t) {
      // Every curve maps 0 to 0 and 1 to 1, except DIRECT, which returns 1 for any t, so a DIRECT
      // phase jumps straight to its end value.
      return switch (this) {
        case DIRECT -> 1.0;
        case LINEAR -> t;
        case EASE_IN -> t * t;
        case EASE_OUT -> 1 - Math.pow(1 - t, 2);
        // The two halves meet at t = 0.5, where both give 0.5. At t = 0.25 the result is 0.125.
        case EASE_IN_OUT -> t < 0.5
            ? 2 * t * t
            : 1 - Math.pow(-2 * t + 2, 2) / 2;
      };
    }
  }

  /**
   * The camera offset and yaw calculated from a transition at a given time.
   */
  public static record TransitionResult(
      Vec3 offset,
      float yaw) {
  }

  /**
   * Represents an individual active transition.
   */
  public static class ActiveTransition {

    public Vec3 startOffset, targetOffset;
    public float startYaw, targetYaw;
    public CameraInterpolation inInterpolation;
    public long inTransitionTime;
    public long holdTime;
    public CameraInterpolation outInterpolation;
    public long outTransitionTime;
    public boolean markedForRemoval = false;

    public long startTime;

    public ActiveTransition(
        Vec3 startOffset,
        Vec3 targetOffset,
        float startYaw,
        float targetYaw,
        CameraInterpolation inInterpolation,
        long inTransitionTime,
        long holdTime,
        CameraInterpolation outInterpolation,
        long outTransitionTime) {
      this.startOffset = startOffset;
      this.targetOffset = targetOffset;
      this.startYaw = startYaw;
      this.targetYaw = targetYaw;
      this.inInterpolation = inInterpolation;
      this.inTransitionTime = inTransitionTime;
      this.holdTime = holdTime;
      this.outInterpolation = outInterpolation;
      this.outTransitionTime = outTransitionTime;
      this.startTime = System.currentTimeMillis();
    }

    public TransitionResult update(long currentTime) {
      // Phases run back to back. With in 500, hold 1000 and out 500 ms, the in phase covers 0 to
      // 499, the hold lasts to 1499, the out phase lasts to 1999, and removal comes from 2000.
      long elapsed = currentTime - startTime;

      // A zero in time skips this branch, so the division below never divides by zero. The out
      // phase works the same way.
      if (elapsed < inTransitionTime) {
        double t = Math.min(1.0, elapsed / (double) inTransitionTime);
        double easedT = inInterpolation.apply(t);
        // With LINEAR at 250 of 500 ms, t is 0.5 and the offset lies halfway between start and
        // target.
        Vec3 offset = startOffset.lerp(targetOffset, easedT);
        float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);
        return new TransitionResult(offset, yaw);
      } else if (elapsed < inTransitionTime + holdTime) {
        return new TransitionResult(targetOffset, targetYaw);
      } else if (elapsed < inTransitionTime + holdTime + outTransitionTime) {
        long outElapsed = elapsed - (inTransitionTime + holdTime);
        double t = Math.min(1.0, outElapsed / (double) outTransitionTime);
        double easedT = outInterpolation.apply(t);
        // The out phase always returns to zero offset and zero yaw, not to the start values.
        Vec3 offset = targetOffset.lerp(Vec3.ZERO, easedT);
        float yaw = lerpYaw(targetYaw, 0f, (float) easedT);
        return new TransitionResult(offset, yaw);
      } else {
        // Zero is returned for the final frame so the sum is unaffected, and the caller then
        // removes this transition.
        markedForRemoval = true;
        return new TransitionResult(Vec3.ZERO, 0f);
      }
    }

    /**
     * This is a plain linear blend with no angle wrapping, so going from 170 to -170 passes
     * through 0 rather than 180.
     */
    private float lerpYaw(float start, float end, float t) {
      return start + (end - start) * t;
    }
  }
}
