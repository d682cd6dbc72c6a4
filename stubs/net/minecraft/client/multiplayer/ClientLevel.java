// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (the game is not available here): a client-side Level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
