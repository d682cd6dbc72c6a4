/*
 * Tests the camera transition controller, where commands run through the host start named
 * transitions in ACTIVE_TRANSITIONS. Each posted ComputeCameraAngles frame then adds their
 * combined yaw to the event and their combined offset to the camera. frame() is the shared probe:
 * it sets the vanilla camera type, posts one event and reads back the result. reset() runs after
 * each test and clears the controller's static transitions, shoulder-surfing flag and perspective,
 * so one test's state cannot change another's frames. phases() bypasses the event bus and drives
 * ActiveTransition.update with explicit timestamps.
 */
package lannerix.sl.library.client.events;

import static lannerix.sl.library.client.events.CameraControllerEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.exopandora.shouldersurfing.api.client.Perspective;

import example.ExampleHost;
import java.nio.file.Files;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CameraControllerEventTest {
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
    }

    @AfterEach
    void reset() {
        ACTIVE_TRANSITIONS.clear();
        // Both the controller's flag and the perspective are static, so they are put back to the
        // plain first-person case after each test.
        SHOULDER_SURFING = false;
        Perspective.CURRENT = Perspective.FIRST_PERSON;
    }

    /** Posts one frame; returns the yaw and the camera's shift from the player's eyes. */
    static Object[] frame(CameraType type, boolean setup) {
        Minecraft.getInstance().options.setCameraType(type);
        Camera camera = new Camera();
        // Without setup the camera is left as constructed, which is how the test checks frames
        // posted before the camera is ready.
        if (setup) camera.setup(null, Minecraft.getInstance().player, true, false, 0);
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(camera, 0, 10, 0, 0);
        NeoForge.EVENT_BUS.post(event);
        // With no setup there is no player eye position to compare against, so the camera's raw
        // position is returned as the shift.
        Vec3 eyes = setup ? Minecraft.getInstance().player.getEyePosition(0) : Vec3.ZERO;
        return new Object[]{event.getYaw(), camera.getPosition().subtract(eyes)};
    }

    @Test
    void thirdPersonMovesAndTurns() throws Exception {
        host.run("sl library client camera start_camara off 1 0 0 direct 0 60000 direct 0 false");
        host.run("sl library client camera start_camara yaw 0 30 direct 0 60000 direct 0 false");
        // The event's yaw of 10 plus the transition's 30 gives 40. The offset (1, 0, 0) shows up
        // as a world shift of (0, 0, 1), so it is applied in the camera's own frame rather than
        // added to world coordinates.
        assertArrayEquals(new Object[]{40f, new Vec3(0, 0, 1)}, frame(CameraType.THIRD_PERSON_BACK, true));
        assertEquals(new Vec3(1, 0, 0), CURRENT_OFFSET);
        // In first person and in the front third-person view, the same active transitions leave
        // both yaw and position untouched.
        assertArrayEquals(new Object[]{10f, Vec3.ZERO}, frame(CameraType.FIRST_PERSON, true));
        assertArrayEquals(new Object[]{10f, Vec3.ZERO}, frame(CameraType.THIRD_PERSON_FRONT, true));
        // Before the camera is set up nothing is posted.
        assertArrayEquals(new Object[]{10f, Vec3.ZERO}, frame(CameraType.THIRD_PERSON_BACK, false));
        // A finished transition adds nothing and is dropped.
        host.run("sl library client camera start_camara done 0 2 0 linear 0 0 linear 0 true");
        frame(CameraType.THIRD_PERSON_BACK, true);
        assertFalse(ACTIVE_TRANSITIONS.containsKey("done"));
        assertEquals(new Vec3(1, 0, 0), CURRENT_OFFSET);
        // A new id starts from zero beside the others; a replaced one from where it stood.
        host.run("sl library client camera start_camara up 0 1 0 linear 60000 0 linear 0 false");
        frame(CameraType.THIRD_PERSON_BACK, true);
        // The new "up" transition fades in linearly over 60000 ms and has barely started, so the x
        // of 1 from "off" still dominates.
        assertEquals(1, CURRENT_OFFSET.x, 0.01);
        // Replacing "off" with a zero target over a long fade starts from its current (1, 0, 0),
        // so x stays near 1 in the next frame.
        host.run("sl library client camera start_camara off 0 0 0 linear 60000 0 linear 0 false");
        frame(CameraType.THIRD_PERSON_BACK, true);
        assertEquals(1, CURRENT_OFFSET.x, 0.01);
    }

    @Test
    void underShoulderSurfing() throws Exception {
        SHOULDER_SURFING = true;
        Perspective.CURRENT = Perspective.SHOULDER_SURFING;
        // Under its own perspective only an absolute transition starts.
        host.run("sl library client camera start_camara rel 0 1 0 direct 0 60000 direct 0 false");
        assertTrue(ACTIVE_TRANSITIONS.isEmpty());
        host.run("sl library client camera start_camara abs 0 -1 0 direct 0 60000 direct 0 true");
        Runnable yaw = () -> startTransition("yaw", Vec3.ZERO, 0, -5, CameraInterpolation.DIRECT, 0, 60000,
                CameraInterpolation.DIRECT, 0, false);
        // A non-absolute yaw transition is refused under the shoulder-surfing perspective but
        // accepted after switching to third-person back.
        yaw.run();
        assertEquals(java.util.Set.of("abs"), ACTIVE_TRANSITIONS.keySet());
        Perspective.CURRENT = Perspective.THIRD_PERSON_BACK;
        yaw.run();
        for (Perspective p : new Perspective[]{Perspective.THIRD_PERSON_BACK, Perspective.SHOULDER_SURFING}) {
            Perspective.CURRENT = p;
            // The vanilla camera type is first person, yet the perspective decides. Both
            // third-person back and shoulder surfing get yaw 10 - 5 = 5 and the absolute shift (0,
            // -1, 0).
            assertArrayEquals(new Object[]{5f, new Vec3(0, -1, 0)}, frame(CameraType.FIRST_PERSON, true));
        }
        Perspective.CURRENT = Perspective.THIRD_PERSON_FRONT;
        // Under the front perspective neither the yaw nor the offset is applied.
        assertArrayEquals(new Object[]{10f, Vec3.ZERO}, frame(CameraType.FIRST_PERSON, true));
    }

    @Test
    void phases() {
        // Constructor arguments as used here are start and target offset, start and target yaw,
        // then a fade-in (LINEAR, 500 ms), a 1000 ms hold and a fade-out (EASE_IN, 500 ms), which
        // add up to 2000 ms.
        ActiveTransition t = new ActiveTransition(Vec3.ZERO, new Vec3(2, 0, 0), 0, 40, CameraInterpolation.LINEAR,
                500, 1000, CameraInterpolation.EASE_IN, 500);
        long s = t.startTime;
        // At 250 ms, halfway through the linear 500 ms fade-in, both offset and yaw are half their
        // targets: (1, 0, 0) and 20.
        assertEquals(new TransitionResult(new Vec3(1, 0, 0), 20), t.update(s + 250));
        // At 1499 ms the hold, which ends at 1500, still gives the full target.
        assertEquals(new TransitionResult(new Vec3(2, 0, 0), 40), t.update(s + 1499));
        // At 1750 ms the fade-out is half done. EASE_IN turns 0.5 into 0.25, so 75% remains: 1.5
        // of 2 and 30 of 40.
        assertEquals(new TransitionResult(new Vec3(1.5, 0, 0), 30), t.update(s + 1750));
        assertFalse(t.markedForRemoval);
        // At the full 2000 ms the result is zero and the transition flags itself for removal.
        assertEquals(new TransitionResult(Vec3.ZERO, 0), t.update(s + 2000));
        assertTrue(t.markedForRemoval);
        assertEquals(0.125, CameraInterpolation.EASE_IN_OUT.apply(0.25));
        assertEquals(0.75, CameraInterpolation.EASE_OUT.apply(0.5));
        assertEquals(1.0, CameraInterpolation.DIRECT.apply(0));
    }
}
