package lannerix.sl.library;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NPI (Network Protocol Interface) for SlLibrary.
 * <p>
 * Provides a safe, lazy-initialized networking layer for NeoForge.
 * Packets should implement {@link ModPacket} and be registered using
 * {@link LazyNetworkChannel#registerPacketServer} or {@link LazyNetworkChannel#registerPacketClient}.
 */
public class SLLNPI {

    /**
     * Sends a packet from client to server.
     *
     * @param packet the packet payload to send
     */
    public static <T extends CustomPacketPayload> void sendToServer(T packet) {
        PacketDistributor.sendToServer(packet);
    }

    /**
     * Sends a packet from server to a specific client.
     *
     * @param player the target player
     * @param packet the packet payload to send
     */
    public static <T extends CustomPacketPayload> void sendToClient(ServerPlayer player, T packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    /**
     * Base interface for all networking packets in SlLibrary.
     * <p>
     * Implementations must define the {@link #handle(NetworkContext)} method.
     */
    public interface ModPacket extends CustomPacketPayload {

        /**
         * Handles the packet logic once it has been received.
         *
         * @param ctx the network context
         */
        void handle(NetworkContext ctx);
    }

    /**
     * Network context wrapper that provides safe access to enqueue
     * and retrieve player information.
     *
     * @param ctx the originating payload context
     */
    public record NetworkContext(IPayloadContext ctx) {

        /**
         * Enqueue the given runnable to the main thread.
         *
         * @param runnable the work to execute
         */
        public void enqueue(Runnable runnable) {
            // The runnable runs later on the main thread, not inside this call. The returned
            // future is dropped, so a failure in the runnable is not reported back to the caller.
            ctx.enqueueWork(runnable);
        }

        /**
         * Returns the player of the payload context.
         *
         * @return the player of the context
         */
        public Player sender() {
            // On a client-bound packet this is the receiving client's own player, not a remote
            // sender.
            return ctx.player();
        }
    }

    /**
     * Lazy network channel registrar.
     * <p>
     * Must be registered in the mod class:
     * <pre>{@code
     * modEventBus.addListener(LazyNetworkChannel::register);
     * }</pre>
     */
    public static final class LazyNetworkChannel {

        /**
         * Becomes "sl_library:main" through toString and is used as the registrar name, so it is
         * kept apart from the MODID registrar in SLLibrary.
         */
        private static final ResourceLocation CHANNEL_ID =
                ResourceLocation.fromNamespaceAndPath(SLLibrary.MODID, "main");

        /**
         * Null until register has run. Calling registerPacketServer or registerPacketClient before
         * that throws a NullPointerException.
         */
        private static PayloadRegistrar registrar;

        /**
         * Registers the main channel.
         *
         * @param event the {@link RegisterPayloadHandlersEvent}
         */
        public static void register(RegisterPayloadHandlersEvent event) {
            // Both sides must report the same version string. Changing "1" stops connections with
            // peers that still use the old value.
            registrar = event.registrar(CHANNEL_ID.toString()).versioned("1");
        }

        /**
         * Registers a server-bound packet with no return value.
         *
         * @param id      unique ID of the packet
         * @param codec   codec to encode/decode the packet
         * @param handler handler logic executed on server
         * @param <T>     packet payload type
         */
        public static <T extends ModPacket> void registerPacketServer(
                ResourceLocation id,
                StreamCodec<FriendlyByteBuf, T> codec,
                BiConsumer<T, NetworkContext> handler) {

            // A new NetworkContext is built for each received packet, so handlers should not keep
            // it as shared state.
            registrar.playToServer(
                    new CustomPacketPayload.Type<T>(id),
                    codec,
                    (packet, context) -> handler.accept(packet, new NetworkContext(context))
            );
        }

        /**
         * Registers a client-bound packet with no return value.
         *
         * @param id      unique ID of the packet
         * @param codec   codec to encode/decode the packet
         * @param handler handler logic executed on client
         * @param <T>     packet payload type
         */
        public static <T extends ModPacket> void registerPacketClient(
                ResourceLocation id,
                StreamCodec<FriendlyByteBuf, T> codec,
                BiConsumer<T, NetworkContext> handler) {

            // Same wrapping as the server-bound case; the handler gets the receiving side's
            // context.
            registrar.playToClient(
                    new CustomPacketPayload.Type<T>(id),
                    codec,
                    (packet, context) -> handler.accept(packet, new NetworkContext(context))
            );
        }
    }
}
