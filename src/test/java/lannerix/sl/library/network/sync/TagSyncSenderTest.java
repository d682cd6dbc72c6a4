/*
 * Checks TagSyncSender against the persistent data of a server player and the matching local
 * player. Each SyncMethod decides whether a value is saved on the sending side, sent to the other
 * side, or skipped when unchanged. The class-wide player and tag fields are shared by every test,
 * so each test uses its own keys. Further cases cover every value type, whole-data sync, removal
 * and refused calls.
 */
package lannerix.sl.library.network.sync;

import static lannerix.sl.library.network.sync.TagSyncSender.SyncMethod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.SLLNPI;
import lannerix.sl.library.exceptions.SyncPacketException;

class TagSyncSenderTest {
    static ServerPlayer sp;
    static Player lp;
    /**
     * The live persistent data of the server player and the client player; the checks read them
     * directly.
     */
    static CompoundTag s, c;

    @BeforeAll
    static void start() throws Exception {
        sp = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl")).serverPlayer;
        lp = Minecraft.getInstance().player;
        s = sp.getPersistentData();
        c = lp.getPersistentData();
    }

    static void check(String key, int server, int client) {
        // getInt gives 0 for a missing key, so an expected 0 also means the key was never written.
        assertEquals(server, s.getInt(key), "server " + key);
        assertEquals(client, c.getInt(key), "client " + key);
    }

    @Test
    void eachSyncMethodSavesAndSendsWhereItShould() {
        TagSyncSender.sendInt(SAVE_AND_STC, sp, "a", 1);
        check("a", 1, 1);
        TagSyncSender.sendInt(STC, sp, "a", 2);
        // STC sends to the client only, so the server keeps 1.
        check("a", 1, 2);
        TagSyncSender.sendInt(IF_DIFFERENT_STC, sp, "a", 1); // same as the server's value: not sent
        check("a", 1, 2);
        TagSyncSender.sendInt(IF_DIFFERENT_STC, sp, "a", 3);
        check("a", 1, 3);
        // 1 equals the server's 1, so nothing is saved or sent, and the client keeps 3.
        TagSyncSender.sendInt(IF_DIFFERENT_SAVE_AND_STC, sp, "a", 1);
        check("a", 1, 3);
        TagSyncSender.sendInt(IF_DIFFERENT_SAVE_AND_STC, sp, "a", 4);
        check("a", 4, 4);

        TagSyncSender.sendInt(SAVE_AND_CTS, lp, "b", 1);
        check("b", 1, 1);
        TagSyncSender.sendInt(CTS, lp, "b", 2);
        // CTS changes only the server, so the client keeps 1.
        check("b", 2, 1);
        TagSyncSender.sendInt(IF_DIFFERENT_CTS, lp, "b", 1); // same as the client's value: not sent
        check("b", 2, 1);
        TagSyncSender.sendInt(IF_DIFFERENT_CTS, lp, "b", 3);
        check("b", 3, 1);
        // 1 equals the client's 1, so neither side changes.
        TagSyncSender.sendInt(IF_DIFFERENT_SAVE_AND_CTS, lp, "b", 1);
        check("b", 3, 1);
        TagSyncSender.sendInt(IF_DIFFERENT_SAVE_AND_CTS, lp, "b", 5);
        check("b", 5, 5);
    }

    @Test
    void everyTagTypeCrossesBothWays() {
        CompoundTag nested = new CompoundTag();
        nested.putString("n", "v");
        for (Player p : new Player[] {sp, lp}) {
            // The server player sends to the client and the local player sends to the server. Each
            // key carries the method's name, so the two rounds never share a key.
            TagSyncSender.SyncMethod m = p == sp ? SAVE_AND_STC : SAVE_AND_CTS;
            String k = m.name();
            TagSyncSender.sendBoolean(m, p, k + "bo", true);
            TagSyncSender.sendByte(m, p, k + "by", (byte) 7);
            TagSyncSender.sendLong(m, p, k + "lo", 1L << 40);
            TagSyncSender.sendFloat(m, p, k + "fl", 1.5f);
            TagSyncSender.sendDouble(m, p, k + "do", 2.25);
            TagSyncSender.sendString(m, p, k + "st", "hi");
            for (CompoundTag d : new CompoundTag[] {s, c}) {
                assertTrue(d.getBoolean(k + "bo"));
                assertEquals(7, d.getByte(k + "by"));
                assertEquals(1L << 40, d.getLong(k + "lo"));
                assertEquals(1.5f, d.getFloat(k + "fl"));
                assertEquals(2.25, d.getDouble(k + "do"));
                assertEquals("hi", d.getString(k + "st"));
            }
        }
        STCFocalTagSyncPacket.sendTo(sp, "co", nested);
        SLLNPI.sendToServer(new CTSFocalTagSyncPacket("sh", ShortTag.valueOf((short) 3)));
        assertEquals("v", c.getCompound("co").getString("n"));
        // The value arrives as a ShortTag, so its tag type survives the trip.
        assertEquals(3, ((ShortTag) s.get("sh")).getAsShort());
    }

    @Test
    void fOperationsReadTheSendingSidesValue() {
        TagSyncSender.sendIntF(SAVE_AND_STC, sp, "f", x -> x + 5);
        TagSyncSender.sendIntF(SAVE_AND_STC, sp, "f", x -> x + 5);
        // Starting from a missing key read as 0, two +5 steps give 5 and then 10, on both sides.
        check("f", 10, 10);
        TagSyncSender.sendIntF(STC, sp, "f", x -> x * 2);
        // STC reads the server's 10 and doubles it, changing only the client.
        check("f", 10, 20);
        TagSyncSender.sendStringF(SAVE_AND_CTS, lp, "g", x -> x + "x");
        TagSyncSender.sendStringF(SAVE_AND_CTS, lp, "g", x -> x + "x");
        TagSyncSender.sendBooleanF(SAVE_AND_CTS, lp, "h", x -> !x);
        assertEquals("xx", s.getString("g"));
        // The client's value is read each time: the missing string starts empty and grows to "x"
        // and then "xx"; the missing boolean reads false and flips to true.
        assertEquals("xx", c.getString("g"));
        assertTrue(s.getBoolean("h") && c.getBoolean("h"));
    }

    @Test
    void removeAndWholeDataSync() {
        TagSyncSender.sendInt(SAVE_AND_STC, sp, "r", 1);
        TagSyncSender.removeSender(sp, "r");
        TagSyncSender.sendInt(SAVE_AND_CTS, lp, "q", 1);
        TagSyncSender.removeSender(lp, "q");
        // removeSender deletes the key on both sides, whichever side starts it.
        assertFalse(s.contains("r") || c.contains("r") || s.contains("q") || c.contains("q"));

        s.putInt("w", 5);
        c.putInt("k", 6);
        TagSyncSender.syncServerPlayerData(sp);
        check("w", 5, 5);
        check("k", 0, 6); // merged: the client's own keys stay
        c.putInt("u", 7);
        TagSyncSender.syncLocalPlayerData(lp);
        // The local player's whole data reaches the server as well.
        check("u", 7, 7);
    }

    @Test
    void missingOrWrongSidePlayerOrTagIsRefused() {
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendInt(STC, null, "e", 1));
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendInt(SAVE_AND_STC, lp, "e", 1));
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendInt(IF_DIFFERENT_CTS, null, "e", 1));
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendInt(SAVE_AND_CTS, sp, "e", 1));
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendIntF(IF_DIFFERENT_STC, lp, "e", x -> 1));
        assertThrows(SyncPacketException.class, () -> TagSyncSender.sendIntF(CTS, sp, "e", x -> 1));
        assertThrows(SyncPacketException.class, () -> STCFocalTagSyncPacket.sendTo(sp, "e", null));
        // A non-compound tag is refused for the client-bound packet, even though the server-bound
        // packet took a ShortTag above.
        assertThrows(SyncPacketException.class, () -> STCFocalTagSyncPacket.sendTo(sp, "e", ShortTag.valueOf((short) 1)));
        assertThrows(SyncPacketException.class, () -> SLLNPI.sendToServer(new CTSFocalTagSyncPacket("e", null)));
        // None of the refused calls wrote the key on either side.
        assertFalse(s.contains("e") || c.contains("e"));
    }
}
