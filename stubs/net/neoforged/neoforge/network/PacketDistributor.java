// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor (NeoForge is not available here): only the members this project calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends through the loopback to the one connected client, or from it to the server. */
public final class PacketDistributor {
    private static ServerPlayer connectedPlayer() {
        if (ServerGamePacketListenerImpl.connected == null) throw new IllegalStateException("No client is connected");
        return ServerGamePacketListenerImpl.connected.player;
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(true, payload, connectedPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(payload);
    }

    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z,
                                         double radius, CustomPacketPayload payload) {
        ServerGamePacketListenerImpl connection = ServerGamePacketListenerImpl.connected;
        if (connection == null || connection.player == excluded || connection.player.level() != level) return;
        double dx = connection.player.getX() - x, dy = connection.player.getY() - y, dz = connection.player.getZ() - z;
        if (dx * dx + dy * dy + dz * dz <= radius * radius) connection.send(payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        ServerGamePacketListenerImpl connection = ServerGamePacketListenerImpl.connected;
        // The one connected player receives it whenever it is in the entity's level, with no
        // tracking range checked; NeoForge sends only to players tracking the entity, plus the
        // entity itself when it is a player.
        if (connection != null && (connection.player == entity || connection.player.level() == entity.level())) {
            connection.send(payload);
        }
    }
}
