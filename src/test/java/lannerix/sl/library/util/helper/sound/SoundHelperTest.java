/*
 * Registers a sound event and checks the two routes of SoundHelper.PlaySound. With the last flag
 * true and a ServerPlayer, a sound packet goes to that player's connection at the player's
 * position, with the players source and the given volume and pitch. In the other calls shown the
 * sound is recorded on the level. It also checks that an unregistered id fails, with a different
 * exception for each overload.
 */
package lannerix.sl.library.util.helper.sound;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class SoundHelperTest {
    @Test
    void playsPrivatelyOrBroadcasts() throws Exception {
        ExampleHost host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
        ServerPlayer p = host.serverPlayer;
        p.setPos(1.5, 64, -2.5);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("test", "ding");
        SoundEvent ding = Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));

        // In private play the packet carries the player's coordinates, 1.5, 64, -2.5, and nothing
        // is recorded on the level.
        SoundHelper.PlaySound(id, p, host.level, 0.5f, 2f, true);
        ClientboundSoundPacket s = p.connection.sounds.get(0);
        assertEquals(List.of(ding, SoundSource.PLAYERS, 1.5, 64.0, -2.5, 0.5f, 2f),
                List.of(s.sound().value(), s.source(), s.x(), s.y(), s.z(), s.volume(), s.pitch()));
        assertTrue(host.level.sounds.isEmpty());

        // The short overload goes to the level even for a ServerPlayer, so the player's packet
        // count stays at one.
        SoundHelper.PlaySound(id, p, host.level);
        SoundHelper.PlaySound(id, new Player(host.level), host.level, 1, 1, true); // not a ServerPlayer: broadcast
        assertEquals(List.of(ding, ding), host.level.sounds);
        assertEquals(1, p.connection.sounds.size());

        ResourceLocation missing = ResourceLocation.fromNamespaceAndPath("test", "none");
        // The full form rejects an unknown id with IllegalArgumentException, while the short form
        // fails with NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> SoundHelper.PlaySound(missing, p, host.level, 1, 1, true));
        assertThrows(NullPointerException.class, () -> SoundHelper.PlaySound(missing, p, host.level));
    }
}
