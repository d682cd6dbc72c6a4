/*
 * Static sending helpers over the single channel that RegistryPacketPayload.freezeAndBind creates
 * and stores here. Every helper goes through getPayloadHandler, so calling any of them before the
 * channel is bound throws IllegalStateException instead of failing on a null channel. Each helper
 * only picks a Forge PacketDistributor target: one player, all players, a dimension, a radius
 * around a point, the trackers of an entity or chunk, or the server.
 */
package lannerix.sl.library.network.registry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import lannerix.sl.library.annotations.Experimental;

@Experimental(
        since = "1.5.5"
)
public final class SLLibraryNetwork {

    /**
     * Null until freezeAndBind stores the channel through the setter.
     */
    private static SimpleChannel PAYLOAD_HANDLER;

    private SLLibraryNetwork() {
    }

    /**
     * Package-private, so only code in this package, such as the registry class, can install the
     * channel.
     */
    static void setPayloadHandler(SimpleChannel channel) {
        PAYLOAD_HANDLER = channel;
    }

    public static SimpleChannel getPayloadHandler() {
        if (PAYLOAD_HANDLER == null)
            throw new IllegalStateException(
                    "[SL Library] PAYLOAD_HANDLER accessed before " +
                            "RegistryPacketPayload.freezeAndBind()!"
            );

        return PAYLOAD_HANDLER;
    }

    public static <PACKET> void sendTo(ServerPlayer player, PACKET packet) {
        getPayloadHandler().send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static <PACKET> void sendToAll(PACKET packet) {
        getPayloadHandler().send(PacketDistributor.ALL.noArg(), packet);
    }

    public static <PACKET> void sendToDimension(PACKET packet, ResourceKey<Level> dimension) {
        getPayloadHandler().send(PacketDistributor.DIMENSION.with(() -> dimension), packet);
    }

    public static <PACKET> void sendNear(
            PACKET packet,
            ResourceKey<Level> dimension,
            double x, double y, double z,
            double radius,
            ServerPlayer excludedPlayer
    ) {
        // Recipients are the players in the given dimension within the radius of the point, except
        // the excluded player; passing null excludes nobody.
        PacketDistributor.TargetPoint target = new PacketDistributor.TargetPoint(
                excludedPlayer, x, y, z, radius, dimension
        );
        getPayloadHandler().send(PacketDistributor.NEAR.with(() -> target), packet);
    }

    public static <PACKET> void sendNear(
            PACKET packet,
            BlockPos pos,
            Level level,
            double radius
    ) {
        // The level's key serves as the dimension and the position's three values fill x, y and z
        // in order; no player is excluded.
        sendNear(
                packet,
                level.m_46472_(),
                pos.m_123341_(),
                pos.m_123342_(),
                pos.m_123343_(),
                radius,
                null
        );
    }

    public static <PACKET> void sendToTracking(
            PACKET packet,
            Entity entity
    ) {
        // Reaches the players tracking the entity; the variant below also sends to the entity
        // itself when it is a player.
        getPayloadHandler().send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
    }

    public static <PACKET> void sendToTrackingAndSelf(
            PACKET packet,
            Entity entity
    ) {
        getPayloadHandler().send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                packet
        );
    }

    public static <PACKET> void sendToTrackingChunk(
            PACKET packet,
            LevelChunk chunk
    ) {
        getPayloadHandler().send(PacketDistributor.TRACKING_CHUNK.with(() -> chunk), packet);
    }

    public static <PACKET> void sendToServer(
            PACKET packet
    ) {
        // Used on the client side: it sends to the connected server rather than choosing a target.
        getPayloadHandler().sendToServer(packet);
    }

    public static boolean isChannelPresent(ServerPlayer player) {
        // Asks the channel whether it is present on the remote end of this player's connection.
        return getPayloadHandler().isRemotePresent(player.f_8906_.f_9742_);
    }

    public static String currentVersionHash() {
        // Delegates so callers can read the hash without the registry class; the hash comes from
        // the registered ids.
        return RegistryPacketPayload.currentVersionHash();
    }
}
