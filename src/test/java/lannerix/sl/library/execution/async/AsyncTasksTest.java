/*
 * Tests AsyncTasks, which hands each task to the executor of its AsyncTaskType. Each type runs its
 * tasks on its own named threads. Shutting an executor down still lets submitted work finish, and
 * a later submission gets a fresh executor. Under the DEPURATE policy a failing task's exception
 * surfaces on its worker thread, wrapped in RunnableConditionalException, only when
 * FMLLoader.production is false.
 */
package lannerix.sl.library.execution.async;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.exceptions.RunnableConditionalException;
import lannerix.sl.library.execution.policy.ErrorPolicy;

class AsyncTasksTest {

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
    }

    @Test
    void tasksRunOnTheirExecutorsThreads() throws Exception {
        Map<AsyncTaskType, Thread> threads = new ConcurrentHashMap<>();
        // One countdown is expected from each of the LIGHT and HEAVY tasks.
        CountDownLatch done = new CountDownLatch(2);
        for (AsyncTaskType type : AsyncTaskType.values()) {
            AsyncTasks.runAsyncTask(type, ErrorPolicy.DEPURATE, "thread " + type, () -> {
                threads.put(type, Thread.currentThread());
                done.countDown();
            });
        }
        assertTrue(done.await(10, SECONDS));
        assertTrue(threads.get(AsyncTaskType.LIGHT).getName().startsWith("SL Library Light-"));
        assertTrue(threads.get(AsyncTaskType.HEAVY).getName().startsWith("SL Library Heavy-"));
        assertTrue(threads.get(AsyncTaskType.HEAVY).isDaemon());
    }

    @Test
    void shutDownLetsSubmittedTasksFinishAndTheNextTaskGetsAFreshExecutor() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(2);
        // The task blocks until release, so it is still running when the executor is shut down.
        AsyncTasks.runAsyncTask(AsyncTaskType.HEAVY, ErrorPolicy.IGNORE, "slow", () -> {
            release.await();
            done.countDown();
        });
        AsyncTaskType.HEAVY.shutDownAsyncExecutor();
        // Submitted after the shutdown, so it can only run on a newly created HEAVY executor.
        AsyncTasks.runAsyncTask(AsyncTaskType.HEAVY, ErrorPolicy.IGNORE, "after", done::countDown);
        release.countDown();
        // Both countdowns arriving shows the blocked task finished after shutdown and the later
        // task ran too.
        assertTrue(done.await(10, SECONDS));
    }

    @Test
    void aFailingTaskThrowsOnItsThreadOnlyInDevelopment() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        CountDownLatch thrown = new CountDownLatch(1);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // Only failures caused by IOException are counted, so unrelated uncaught errors from
            // other threads do not affect the count.
            if (e.getCause() instanceof IOException) {
                uncaught.add(e);
                thrown.countDown();
            }
        });
        FMLLoader.production = true;
        CountDownLatch ranInProduction = new CountDownLatch(1);
        AsyncTasks.runAsyncTask(AsyncTaskType.LIGHT, ErrorPolicy.DEPURATE, "async fails", () -> {
            ranInProduction.countDown();
            throw new IOException("production");
        });
        // Waiting for the production task to start before leaving production mode keeps its run
        // from overlapping the development run.
        assertTrue(ranInProduction.await(10, SECONDS));
        FMLLoader.production = false;
        AsyncTasks.runAsyncTask(AsyncTaskType.LIGHT, ErrorPolicy.DEPURATE, "async fails", () -> {
            throw new IOException("development");
        });
        assertTrue(thrown.await(10, SECONDS));
        // A single entry means the production failure never reached the handler; only the
        // development one was rethrown.
        assertEquals(1, uncaught.size());
        assertInstanceOf(RunnableConditionalException.class, uncaught.get(0));
        assertEquals("development", uncaught.get(0).getCause().getMessage());
    }
}
