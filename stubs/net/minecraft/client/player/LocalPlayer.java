// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (the game is not available here): the client's own player, built by the host.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
