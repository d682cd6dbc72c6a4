// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (the game is not available here): only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Set by the host (new ServerGamePacketListenerImpl(player)). */
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }
}
