/*
 * Registers a test payload under a namespace other than the library's on the lazy channel in both
 * directions, then sends it once each way. The handler records the payload text and the sender
 * that the network context reports, which shows what each direction passes in as the sender.
 */
package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.SLLNPI.LazyNetworkChannel;

class SLLNPITest {
    /**
     * Shared by both deliveries; each delivery appends its text and then its sender.
     */
    static final List<Object> GOT = new ArrayList<>();

    record Ping(String text) implements SLLNPI.ModPacket {
        static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("other_mod", "ping");
        /**
         * The codec writes only the text, as a UTF string.
         */
        static final StreamCodec<FriendlyByteBuf, Ping> CODEC =
                StreamCodec.of((buf, p) -> buf.writeUtf(p.text), buf -> new Ping(buf.readUtf()));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return new Type<>(ID);
        }

        @Override
        public void handle(SLLNPI.NetworkContext ctx) {
            // The sender is read before queuing, so the queued work adds the value the context had
            // at delivery time.
            Player sender = ctx.sender();
            ctx.enqueue(() -> GOT.addAll(List.of(text, sender)));
        }
    }

    @Test
    void lazyChannelRegistersAndSendsBothWays() throws Exception {
        // the library registers the channel on its mod bus at start
        ExampleHost host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        // The same codec and handler serve both directions.
        LazyNetworkChannel.registerPacketServer(Ping.ID, Ping.CODEC, Ping::handle);
        LazyNetworkChannel.registerPacketClient(Ping.ID, Ping.CODEC, Ping::handle);

        SLLNPI.sendToServer(new Ping("up"));
        SLLNPI.sendToClient(host.serverPlayer, new Ping("down"));
        // The server-bound send is handled before the client-bound one; the server side sees the
        // server player as sender and the client side sees the local client player.
        assertEquals(List.of("up", host.serverPlayer, "down", Minecraft.getInstance().player), GOT);
    }
}
