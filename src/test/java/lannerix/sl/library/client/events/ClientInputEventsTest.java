/*
 * Tests that holding the use key on the client is copied into the persistent data of both the
 * local and the server player. While that flag is set, each player tick posts a side-specific use
 * event followed by the generic one. start() registers one listener per event class, recording
 * "ClassName:isClientSide" into the shared used list; tick() clears it, posts a tick and returns a
 * snapshot. The second test checks that NeoForge's movement input event is re-posted as the
 * library's own InputEvent.
 */
package lannerix.sl.library.client.events;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.events.PlayerKeyUseInputEvent;

class ClientInputEventsTest {
    static ExampleHost host;
    /**
     * Shared by every listener, so it holds only what the most recent tick() posted.
     */
    static final List<String> used = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        for (var type : List.of(PlayerKeyUseInputEvent.ClientUseInputEvent.class,
                PlayerKeyUseInputEvent.ServerUseInputEvent.class, PlayerKeyUseInputEvent.UseInputEvent.class))
            NeoForge.EVENT_BUS.addListener(type, e -> used.add(e.getClass().getSimpleName() + ":"
                    + e.getPlayer().level().isClientSide));
    }

    static List<String> tick(Player player) {
        used.clear();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // A copy is returned because the next tick() clears the live list.
        return List.copyOf(used);
    }

    @Test
    void useKeyIsSyncedAndPostedWhileHeld() {
        Player local = Minecraft.getInstance().player, server = host.serverPlayer;
        String key = KeyUseInputEventSync.localKeyUse;
        assertEquals(List.of(), tick(local));
        assertEquals(List.of(), tick(server));
        // Before the key is pressed the server player carries no flag and neither tick posts
        // anything.
        assertFalse(server.getPersistentData().getBoolean(key));

        Minecraft.getInstance().options.keyUse.setDown(true);
        // This tick's events are not checked; it is used only for the state it sends to the
        // server.
        tick(local); // sends the state to the server
        assertTrue(local.getPersistentData().getBoolean(key));
        assertTrue(server.getPersistentData().getBoolean(key));
        assertEquals(List.of("ClientUseInputEvent:true", "UseInputEvent:true"), tick(local));
        // The server player's level is server-side, so both its events record false.
        assertEquals(List.of("ServerUseInputEvent:false", "UseInputEvent:false"), tick(server));

        Minecraft.getInstance().options.keyUse.setDown(false);
        tick(local);
        // One local tick after release clears the server-side flag, and both sides then stop
        // posting.
        assertFalse(server.getPersistentData().getBoolean(key));
        assertEquals(List.of(), tick(local));
        assertEquals(List.of(), tick(server));
    }

    @Test
    void movementInputIsReposted() {
        List<PlayerMovementInputEvent.InputEvent> events = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(PlayerMovementInputEvent.InputEvent.class, events::add);
        Input input = new Input();
        // Posting the vanilla event once yields exactly one library event carrying the same
        // player, input object and client options.
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(Minecraft.getInstance().player, input));
        assertEquals(1, events.size());
        assertSame(Minecraft.getInstance().player, events.get(0).getPlayer());
        assertSame(input, events.get(0).getInput());
        assertSame(Minecraft.getInstance().options, events.get(0).getOptions());
    }
}
