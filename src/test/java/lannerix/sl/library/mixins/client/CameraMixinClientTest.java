/*
 * Checks that the camera mixin's post-setup hook moves the camera by the offset
 * CameraControllerEvent holds, along the camera's facing. The hook is private, so it is called by
 * reflection on a subclass whose move drives a real Camera.
 */
package lannerix.sl.library.mixins.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.client.events.CameraControllerEvent.CameraInterpolation;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class CameraMixinClientTest {
    /** Stands for the camera the mixin is applied to: its move is the camera's. */
    static class Mixed extends CameraMixinClient {
        final Camera camera = new Camera();

        @Override
        public void move(float blocks, float yDiff, float xDiff) {
            camera.move(blocks, yDiff, xDiff);
        }
    }

    static Vec3 afterSetup(Mixed mixed) throws Exception {
        Method hook = CameraMixinClient.class.getDeclaredMethod("applyPostSetupOffset", BlockGetter.class,
                Entity.class, boolean.class, boolean.class, float.class, CallbackInfo.class);
        hook.setAccessible(true);
        // The level, the entity and the callback are passed as null, and the hook runs without
        // them here.
        hook.invoke(mixed, null, null, true, false, 0f, null);
        return mixed.camera.getPosition();
    }

    @Test
    void appliesOffsetAlongTheCamera() throws Exception {
        Mixed mixed = new Mixed();
        // With no transition started, the hook leaves the camera at the origin.
        assertEquals(Vec3.ZERO, afterSetup(mixed));
        CameraControllerEvent.startTransition("m", new Vec3(1, 0.5, 0), 0, 0, CameraInterpolation.DIRECT, 0, 60000,
                CameraInterpolation.DIRECT, 0, false);
        mixed.camera.setRotation(90, 0);
        Vec3 moved = afterSetup(mixed);
        assertEquals(-1, moved.x, 1e-6);
        assertEquals(0.5, moved.y, 1e-6);
        // At yaw 90 the offset's x of 1 ends up as a world x of −1, while y keeps 0.5.
        assertEquals(0, moved.z, 1e-6);
        assertEquals(new Vec3(1, 0.5, 0), CameraControllerEvent.CURRENT_OFFSET);
        CameraControllerEvent.endTransition("m");
        // After endTransition another setup call adds nothing, so the camera stays where it was
        // moved.
        assertEquals(moved, afterSetup(mixed));
    }
}
