package lannerix.sl.library.mixins.client;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.sl.library.client.events.CameraControllerEvent;

/**
 * Mixin responsible for intercepting camera positioning after it is calculated.
 *
 * <p>
 * Hooks into the end of {@link Camera#setup} to apply any
 * additional translations (via {@link #move}) requested during
 * {@link lannerix.sl.library.client.events.CameraControllerEvent},
 * so the camera is offset without overwriting vanilla logic.
 * </p>
 */
@Mixin(value = Camera.class, remap = false)
public abstract class CameraMixinClient {

    /**
     * remap = false, so this name and signature must match Camera's runtime method exactly.
     */
    @Shadow
    public abstract void move(float blocks, float yDiff, float xDiff);

    /**
     * Applies the current offset to the camera at the end of {@code setup}.
     *
     * @param level             the current level accessor
     * @param entity            the attached entity
     * @param thirdPerson       {@code true} for third-person POV
     * @param mirror            {@code true} for mirrored rendering
     * @param partialTick       interpolation factor between ticks
     * @param ci                the callback info for the injection point
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void applyPostSetupOffset(
            final BlockGetter level, final Entity entity,
            final boolean thirdPerson, final boolean mirror,
            final float partialTick, final CallbackInfo ci
    ) {
        // Runs at RETURN, so vanilla position and rotation are already final and move shifts
        // relative to that orientation. The components map by position to x→blocks, y→yDiff,
        // z→xDiff.
        final Vec3 offset = CameraControllerEvent.updateAndGetOffset();
        // pass the offset components to Camera.move
        this.move((float) offset.x, (float) offset.y, (float) offset.z);
    }
}
