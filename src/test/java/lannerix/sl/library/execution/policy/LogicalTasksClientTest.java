/*
 * Runs a recording task under every LogicalPolicy and through the client main-thread policy on a
 * client host, then checks which tasks ran and in what order.
 */
package lannerix.sl.library.execution.policy;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

import example.ExampleHost;

/** On a client: client tasks run, dedicated-server tasks are dropped. */
class LogicalTasksClientTest {

    @Test
    void clientTasksRunOnAClient() throws Exception {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        List<Object> ran = new ArrayList<>();
        for (LogicalPolicy policy : LogicalPolicy.values()) {
            LogicalTasks.run(policy, ErrorPolicy.IGNORE, "side", () -> ran.add(policy));
        }
        ThreadPolicy.CLIENT_MAIN_THREAD.execute(host.server, () -> ran.add(ThreadPolicy.CLIENT_MAIN_THREAD));
        // Only LOGICAL_CLIENT and BOTH ran, in the order of values(), and the client main-thread
        // task had run by the time execute returned.
        assertEquals(List.of(LogicalPolicy.LOGICAL_CLIENT, LogicalPolicy.BOTH, ThreadPolicy.CLIENT_MAIN_THREAD), ran);
    }
}
