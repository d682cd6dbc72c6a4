/*
 * Checks how ExecutionTasks treats a failing task under the RESIST and ABORT execution policies
 * and the IGNORE and DEPURATE error policies. The failure either escapes wrapped in
 * RunnableConditionalException, is kept in a result, or is replaced by a fallback. Development and
 * production are switched through the global FMLLoader.production flag and the GameTest
 * preference, and every test restores both afterwards.
 */
package lannerix.sl.library.execution.policy;

import static lannerix.sl.library.execution.policy.ErrorPolicy.DEPURATE;
import static lannerix.sl.library.execution.policy.ErrorPolicy.IGNORE;
import static lannerix.sl.library.execution.policy.ExecutionPolicy.ABORT;
import static lannerix.sl.library.execution.policy.ExecutionPolicy.RESIST;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.SLLPreferences;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.exceptions.ProcessLassoException;
import lannerix.sl.library.exceptions.RunnableConditionalException;

class ExecutionTasksTest {
    /**
     * One shared instance, so assertSame can prove that the task's own exception is what gets
     * wrapped, captured or returned.
     */
    static final IOException BOOM = new IOException("boom");

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
    }

    /**
     * Runs after every test because the production flag, GameTest mode and the allow setting are
     * global and would otherwise carry into the next test.
     */
    @AfterEach
    void reset() {
        FMLLoader.production = false;
        SLLPreferences.turnOffGameTest();
        SLLibraryConfigFile.SL_ALLOW_PROCESS_EXCEPTION.set(false);
    }

    /**
     * Declares the checked IOException so that ExecutionTasksTest::fail can serve as a task that
     * always fails with BOOM.
     */
    static void fail() throws IOException {
        throw BOOM;
    }

    @Test
    void resistKeepsFailuresOnlyInProductionAndAbortAlwaysThrows() {
        // Development: RESIST aborts like ABORT, wrapping the task's exception.
        assertSame(BOOM, assertThrows(RunnableConditionalException.class,
                () -> ExecutionTasks.run(RESIST, IGNORE, "dev", ExecutionTasksTest::fail)).getCause());
        assertEquals(6, ExecutionTasks.<Integer, Integer>transform(RESIST, DEPURATE, "double", 3, x -> x * 2));

        FMLLoader.production = true;
        // In production RESIST does not throw; the failure is kept in the returned result, with
        // BOOM itself, unwrapped, as its error.
        assertSame(BOOM, ExecutionTasks.runAndGetResult(RESIST, IGNORE, "prod", ExecutionTasksTest::fail)
                .getError().orElseThrow());
        assertEquals("fb", ExecutionTasks.getAndFallback(RESIST, DEPURATE, "prod", () -> { throw BOOM; }, "fb"));
        // A null from the transform also yields the fallback, unlike the fast-forward
        // getAndFallback, which returns the null.
        assertEquals("fb", ExecutionTasks.transformAndFallback(RESIST, 1, x -> null, "fb"));
        assertNull(ExecutionTasks.get(RESIST, () -> { throw BOOM; }));
        // A predicate failure escapes even under RESIST in production.
        assertThrows(RunnableConditionalException.class, () -> ExecutionTasks.test(RESIST, 1, v -> { throw BOOM; }));
        // ABORT throws in production too; a nested failure is wrapped once; an Error is not wrapped.
        assertSame(BOOM, assertThrows(RunnableConditionalException.class,
                () -> ExecutionTasks.run(ABORT, () -> ExecutionTasks.run(ABORT, ExecutionTasksTest::fail))).getCause());
        Error error = new Error();
        assertSame(error, assertThrows(Error.class, () -> ExecutionTasks.run(RESIST, () -> { throw error; })));

        // GameTest mode counts as production.
        FMLLoader.production = false;
        SLLPreferences.turnOnGameTest();
        assertTrue(ExecutionTasks.runAndGetResult(RESIST, ExecutionTasksTest::fail).isFailure());
    }

    @Test
    void fastForwardOverloadsSwallowExceptionsAndAlwaysRunTheOtherTask() {
        List<String> ran = new ArrayList<>();
        // BOOM from the first task is swallowed and the second task still runs.
        ExecutionTasks.run(ExecutionTasksTest::fail, () -> ran.add("run"));
        assertEquals("fb", ExecutionTasks.getAndFallback(() -> { throw BOOM; }, "fb", () -> ran.add("get")));
        // A null result is returned as it is; the fallback is used only on failure.
        assertNull(ExecutionTasks.getAndFallback(() -> null, "fb"));
        assertFalse(ExecutionTasks.test(1, v -> { throw BOOM; }, () -> ran.add("test")));
        assertEquals(List.of("run", "get", "test"), ran);
        RuntimeException other = new RuntimeException();
        // An exception thrown by the second task is not swallowed: the same instance reaches the
        // caller.
        assertSame(other, assertThrows(RuntimeException.class, () -> ExecutionTasks.run(() -> { }, () -> { throw other; })));
    }

    @Test
    void depurateEscalatesAtItsThresholdOnlyWhenAllowed() {
        FMLLoader.production = true;
        // Allowing process exceptions is off, so none of these 400 DEPURATE failures may escape,
        // and any throw would fail the test.
        for (int i = 0; i < 400; i++) {
            ExecutionTasks.run(RESIST, DEPURATE, "not allowed", ExecutionTasksTest::fail);
        }
        SLLibraryConfigFile.SL_ALLOW_PROCESS_EXCEPTION.set(true);
        for (int i = 0; i < 400; i++) {
            ExecutionTasks.run(RESIST, IGNORE, "ignored", ExecutionTasksTest::fail);
            ExecutionTasks.run(RESIST, DEPURATE, "", ExecutionTasksTest::fail);
        }
        // 300 failures with a jitter of 25%.
        int count = 0;
        ProcessLassoException lasso = null;
        // Counts calls until one throws, and gives up after 400 so that a missing escalation fails
        // at assertNotNull instead of looping forever.
        while (lasso == null && count < 400) {
            count++;
            try {
                ExecutionTasks.run(RESIST, DEPURATE, "lasso", ExecutionTasksTest::fail);
            } catch (ProcessLassoException e) {
                lasso = e;
            }
        }
        assertNotNull(lasso);
        assertSame(BOOM, lasso.getCause());
        // A threshold of 300 with 25% jitter gives a window from 300 × 0.75 = 225 to 300 × 1.25 =
        // 375 calls.
        assertTrue(count >= 225 && count <= 375, "escalated after " + count);
        // The count starts again after an escalation and after a success.
        for (int i = 0; i < 224; i++) {
            ExecutionTasks.run(RESIST, DEPURATE, "lasso", ExecutionTasksTest::fail);
        }
        // A passing predicate counts as a success and restarts the count, so the next 224 failures
        // must not escalate either.
        assertTrue(ExecutionTasks.test(RESIST, DEPURATE, "lasso", 1, v -> true));
        for (int i = 0; i < 224; i++) {
            ExecutionTasks.run(RESIST, DEPURATE, "lasso", ExecutionTasksTest::fail);
        }
    }
}
