// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (the game is not available here): only the members this project calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The server's end of the one client connection. Creating one makes its player the connected one. */
public class ServerGamePacketListenerImpl {
    /** The connection of the player currently connected, or null. */
    public static ServerGamePacketListenerImpl connected;

    public final ServerPlayer player;
    /** Set by disconnect; null while the session lasts. */
    public Component disconnectReason;
    /** Sound packets sent to this client. */
    public final List<ClientboundSoundPacket> sounds = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        player.connection = this;
        connected = this;
    }

    /** Delivers the payload to the client through the loopback. */
    public void send(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(false, payload, Minecraft.getInstance().player);
    }

    public void send(ClientboundSoundPacket packet) {
        sounds.add(packet);
    }

    public void disconnect(Component reason) {
        disconnectReason = reason;
        if (connected == this) connected = null;
    }
}
