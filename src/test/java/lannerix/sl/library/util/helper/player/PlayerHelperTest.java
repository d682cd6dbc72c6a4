/*
 * Starts a client-side host so that both a server player and the client's local player exist. It
 * then checks that the PlayerHelper and ClientPlayerHelper casts return the player only when it
 * has the right type, and how the validity checks treat players outside a level, spectators and
 * dead players. The tick-event accessors return the player only while it is still valid, as the
 * last lines show after killing one player and discarding the other.
 */
package lannerix.sl.library.util.helper.player;

import static lannerix.sl.library.util.helper.player.PlayerHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;

class PlayerHelperTest {
    @Test
    void castsAndValidityOnBothSides() throws Exception {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        ServerPlayer p = host.serverPlayer;
        LocalPlayer local = Minecraft.getInstance().player;
        assertSame(p, getPlayer(p));
        // An object that is not a player gives null.
        assertNull(getPlayer("Dev"));
        assertSame(p, getServerPlayer(p));
        // Each cast yields null for a player of the other side's type.
        assertNull(getServerPlayer(local));
        assertSame(local, ClientPlayerHelper.getLocalPlayer(local));
        assertNull(ClientPlayerHelper.getLocalPlayer(p));
        assertSame(p, safeParametricePlayerTickEvent(new PlayerTickEvent.Post(p)));
        assertSame(local, ClientPlayerHelper.safeParametricePlayerTickEvent(new ClientTickEvent.Post()));

        // It was never added to a level, so both checks fail even though it is alive.
        ServerPlayer outside = new ServerPlayer(host.level, "New"); // not added to a level
        assertFalse(isValidPlayer(outside));
        assertFalse(isValidPlayerAllowDeath(outside));
        assertFalse(isValidPlayer(null));
        assertFalse(isValidPlayerAllowDeath(null));
        p.spectator = true;
        assertFalse(isValidPlayer(p));
        assertFalse(isValidPlayerAllowDeath(p));
        p.spectator = false;
        // Zero health fails isValidPlayer but passes isValidPlayerAllowDeath, which still rejected
        // the spectator above.
        p.setHealth(0);
        assertFalse(isValidPlayer(p));
        assertTrue(isValidPlayerAllowDeath(p));
        // The server tick accessor rejects the dead player and returns null.
        assertNull(safeParametricePlayerTickEvent(new PlayerTickEvent.Post(p)));
        // Once discarded, the local player is no longer returned from the client tick accessor.
        local.discard();
        assertNull(ClientPlayerHelper.safeParametricePlayerTickEvent(new ClientTickEvent.Post()));
    }
}
