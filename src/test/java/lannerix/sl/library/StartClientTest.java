package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.async.AsyncTasks;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.task.TickTask;

/**
 * Starts a client host once, then checks the client-only startup parts and that a server stop
 * halts the tick runners and the async worker threads. It also checks that a task submitted after
 * the stop still runs.
 */
class StartClientTest {
    static Path dir;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("sl");
        host = ExampleHost.start(Dist.CLIENT, dir);
    }

    @Test
    void startsOnAClient() {
        // Reuses the checks that both sides share, then adds the client-only ones.
        StartServerTest.assertCommonStart(host, dir);
        assertNotNull(host.clientCommands.getRoot().getChild("sl"));
        // Without a camera mod registered both camera flags stay off; CompatibilityTest covers the
        // case where the mod is present.
        assertFalse(CameraControllerEvent.DELEGATE_CAMERA_CONTROL);
        assertFalse(CameraControllerEvent.SHOULDER_SURFING);
    }

    @Test
    void serverStoppingStopsRunnersAndExecutors() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        // Both runners increment one shared counter, so after one server tick and one client tick
        // it holds 2.
        TickTask.SERVER.start(() -> ticks.incrementAndGet() > 100);
        TickTask.CLIENT.start(() -> ticks.incrementAndGet() > 100);
        Thread[] workers = new Thread[2];
        CountDownLatch ran = new CountDownLatch(2);
        // The threads are recorded so the test can later check that they have ended.
        AsyncTasks.runAsyncTask(AsyncTaskType.LIGHT, ErrorPolicy.IGNORE, "", () -> { workers[0] = Thread.currentThread(); ran.countDown(); });
        AsyncTasks.runAsyncTask(AsyncTaskType.HEAVY, ErrorPolicy.IGNORE, "", () -> { workers[1] = Thread.currentThread(); ran.countDown(); });
        // Waiting for both tasks ensures the worker threads exist before the stop event is posted.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(2, ticks.get());

        // After the stop, more ticks leave the counter at 2, and each worker thread must end
        // within five seconds.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(2, ticks.get());
        for (Thread worker : workers) {
            worker.join(5000);
            assertFalse(worker.isAlive());
        }
        // The next server gets fresh executors.
        CountDownLatch again = new CountDownLatch(1);
        // A task submitted after the stop still runs, on a freshly created executor.
        AsyncTasks.runAsyncTask(AsyncTaskType.LIGHT, ErrorPolicy.IGNORE, "", again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
    }
}
