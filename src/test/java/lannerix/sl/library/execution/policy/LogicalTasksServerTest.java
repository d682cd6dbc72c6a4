/*
 * Starts a dedicated-server host once and checks that LogicalTasks, LevelPolicy and ThreadPolicy
 * accept only the server side. It also checks that a failing task escapes in development but is
 * kept back in production.
 */
package lannerix.sl.library.execution.policy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.exceptions.RunnableConditionalException;

/** On a dedicated server: client-only tasks are dropped. */
class LogicalTasksServerTest {
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
    }

    @Test
    void tasksRunOnlyOnTheirDistributionAndResistInProduction() {
        List<LogicalPolicy> ran = new ArrayList<>();
        for (LogicalPolicy policy : LogicalPolicy.values()) {
            LogicalTasks.run(policy, ErrorPolicy.DEPURATE, "side", () -> ran.add(policy));
        }
        // Only these two ran, in the order of values().
        assertEquals(List.of(LogicalPolicy.DEDICATED_SERVER, LogicalPolicy.BOTH), ran);

        // The production flag is false here, so even under DEPURATE the IOException escapes
        // wrapped.
        assertThrows(RunnableConditionalException.class,
                () -> LogicalTasks.run(LogicalPolicy.BOTH, ErrorPolicy.DEPURATE, "fails", () -> { throw new IOException(); }));
        FMLLoader.production = true;
        // With production on, the same failure returns normally.
        LogicalTasks.run(LogicalPolicy.BOTH, ErrorPolicy.DEPURATE, "fails", () -> { throw new IOException(); });
        // The flag is static, so it is reset for any later test.
        FMLLoader.production = false;
    }

    @Test
    void levelAndThreadPolicies() {
        ClientLevel clientLevel = new ClientLevel();
        assertTrue(LevelPolicy.SERVER.isValidSide(host.level));
        assertFalse(LevelPolicy.CLIENT.isValidSide(host.level));
        assertTrue(LevelPolicy.CLIENT.isValidSide(clientLevel));
        assertFalse(LevelPolicy.SERVER.isValidSide(clientLevel));
        // BOTH accepts even a null level.
        assertTrue(LevelPolicy.BOTH.isValidSide(null));

        List<String> ran = new ArrayList<>();
        // The test thread is not the client main thread. On this host the client task passed to
        // execute is dropped, while the server task runs.
        assertFalse(ThreadPolicy.CLIENT_MAIN_THREAD.isValidThread());
        ThreadPolicy.CLIENT_MAIN_THREAD.execute(host.server, () -> ran.add("client"));
        ThreadPolicy.SERVER_MAIN_THREAD.execute(host.server, () -> ran.add("server"));
        assertEquals(List.of("server"), ran);
    }
}
