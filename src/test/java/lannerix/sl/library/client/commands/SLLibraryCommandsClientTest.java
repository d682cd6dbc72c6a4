/*
 * Drives the client camera commands through the host's client dispatcher and reads the resulting
 * ACTIVE_TRANSITIONS map. One test covers the offset branch and the yaw branch of start_camara
 * plus end_camara. The other covers refusals: values that parse but fail validation return 0 and
 * report a failure message, while bad syntax or too low a permission level throws. Both tests
 * share the static transitions map, so each one removes whatever it adds.
 */
package lannerix.sl.library.client.commands;

import static lannerix.sl.library.client.events.CameraControllerEvent.ACTIVE_TRANSITIONS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.ExampleHost;
import java.nio.file.Files;
import lannerix.sl.library.client.events.CameraControllerEvent.ActiveTransition;
import lannerix.sl.library.client.events.CameraControllerEvent.CameraInterpolation;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SLLibraryCommandsClientTest {
    /**
     * The shared prefix; the subcommand and its arguments are appended after it.
     */
    static final String CAM = "sl library client camera ";
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
    }

    /**
     * Runs the command with a caller-given source so the test can read that source's failures.
     */
    static int run(CommandSourceStack src, String args) throws CommandSyntaxException {
        return host.clientCommands.execute(CAM + args, src);
    }

    @Test
    void startBothBranchesAndEnd() throws Exception {
        // Argument order is: id, x y z offset, in interpolation, in time, hold time, out
        // interpolation, out time, and a final boolean. On this branch both yaws stay 0.
        assertEquals(1, host.run(CAM + "start_camara a 1 -2 0.5 linear 100 200 ease_out 300 true"));
        ActiveTransition a = ACTIVE_TRANSITIONS.get("a");
        assertEquals(new Vec3(1, -2, 0.5), a.targetOffset);
        assertEquals(0f, a.startYaw);
        assertEquals(0f, a.targetYaw);
        assertEquals(CameraInterpolation.LINEAR, a.inInterpolation);
        assertEquals(CameraInterpolation.EASE_OUT, a.outInterpolation);
        assertEquals(100, a.inTransitionTime);
        assertEquals(200, a.holdTime);
        assertEquals(300, a.outTransitionTime);

        // The yaw pair branch: no offset; interpolation names ignore case.
        assertEquals(1, host.run(CAM + "start_camara \"b\" 10 -20.5 EASE_IN_OUT 0 50 Direct 0 false"));
        // In and out times of 0 are accepted, and a quoted id is stored without its quotes.
        ActiveTransition b = ACTIVE_TRANSITIONS.get("b");
        assertEquals(Vec3.ZERO, b.targetOffset);
        assertEquals(10f, b.startYaw);
        assertEquals(-20.5f, b.targetYaw);
        assertEquals(CameraInterpolation.EASE_IN_OUT, b.inInterpolation);
        assertEquals(CameraInterpolation.DIRECT, b.outInterpolation);

        assertEquals(1, host.run(CAM + "end_camara a"));
        assertFalse(ACTIVE_TRANSITIONS.containsKey("a"));
        assertTrue(ACTIVE_TRANSITIONS.containsKey("b"));
        // Ending an unknown id still returns 1.
        assertEquals(1, host.run(CAM + "end_camara unknown"));
        assertEquals(1, host.run(CAM + "end_camara b"));
        assertTrue(ACTIVE_TRANSITIONS.isEmpty());
    }

    @Test
    void refusals() throws Exception {
        // The first two cases break the offset range, the third has an unknown in interpolation,
        // and the last is a yaw-branch call with an unknown out interpolation.
        String[][] cases = {
                {"x 0 2.01 0 linear 1 1 linear 1 false", "Camera Offset for Outrange, only accepts (-2 to 2)"},
                {"x -3 0 0 linear 1 1 linear 1 false", "Camera Offset for Outrange, only accepts (-2 to 2)"},
                {"x 0 0 0 bounce 1 1 linear 1 false", "CameraInterpolation, for In Interpole is Invalid or Null"},
                {"x 5 5 linear 1 1 bounce 1 true", "CameraInterpolation, for Out Interpole is Invalid or Null"}};
        for (String[] c : cases) {
            // A new source for each case, so failures.get(0) is always that case's own message.
            CommandSourceStack src = new CommandSourceStack(null, 2);
            assertEquals(0, run(src, "start_camara " + c[0]), c[0]);
            assertEquals(c[1], src.failures.get(0).getString());
        }
        CommandSourceStack src = new CommandSourceStack(null, 2);
        // The range bounds -2 and 2 are accepted; the transition is removed so the final emptiness
        // check holds.
        assertEquals(1, run(src, "start_camara edge -2 2 -2 linear 1 1 linear 1 false"));
        ACTIVE_TRANSITIONS.remove("edge");
        // A negative time, a missing argument and a low permission level do not parse.
        assertThrows(CommandSyntaxException.class, () -> run(src, "start_camara x 0 0 0 linear -1 1 linear 1 false"));
        assertThrows(CommandSyntaxException.class, () -> run(src, "start_camara x 0 0 0 linear 1 1 linear 1"));
        // Level 1 is refused while level 2 above is accepted, for both subcommands.
        CommandSourceStack low = new CommandSourceStack(null, 1);
        assertThrows(CommandSyntaxException.class, () -> run(low, "start_camara x 0 0 0 linear 1 1 linear 1 true"));
        assertThrows(CommandSyntaxException.class, () -> run(low, "end_camara x"));
        // None of the refused calls left a transition behind.
        assertTrue(ACTIVE_TRANSITIONS.isEmpty());
    }
}
