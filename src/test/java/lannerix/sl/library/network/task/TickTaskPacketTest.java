/*
 * Checks that a tick task sent in a packet is rebuilt on the other side by the factory registered
 * under its id. The rebuilt task then runs once per tick of that side until it reports done. Ticks
 * are simulated by posting tick events on the NeoForge bus.
 */
package lannerix.sl.library.network.task;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.execution.task.TickTaskRegistry;

class TickTaskPacketTest {
    static final Map<String, Integer> RUNS = new HashMap<>();

    static void ticks(int client, int server) {
        for (int i = 0; i < client; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        for (int i = 0; i < server; i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    @Test
    void taskIsRebuiltAndTickedOnTheOtherSideUntilDone() throws Exception {
        ServerPlayer sp = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl")).serverPlayer;
        TickTaskRegistry.register("count", buf -> {
            String key = buf.readUtf();
            int times = buf.readInt();
            // Each run adds 1 to the key's count and reports done once the count reaches the
            // number of times read from the buffer.
            return () -> RUNS.merge(key, 1, Integer::sum) >= times;
        });

        PacketDistributor.sendToPlayer(sp, new STCTickTask("count", buf -> buf.writeUtf("c").writeInt(2)));
        PacketDistributor.sendToServer(new CTSTickTask("count", buf -> buf.writeUtf("s").writeInt(3)));
        PacketDistributor.sendToServer(new CTSTickTask("unknown", buf -> buf.writeInt(1))); // no factory: nothing runs
        // Receiving a packet runs nothing; tasks run only on ticks.
        assertTrue(RUNS.isEmpty());
        ticks(5, 0);
        // With times 2, the runs give counts 1 and 2 and the second run is done, so 5 client ticks
        // stop at 2 and the server task has not run.
        assertEquals(Map.of("c", 2), RUNS);
        ticks(0, 5);
        assertEquals(Map.of("c", 2, "s", 3), RUNS);
    }
}
