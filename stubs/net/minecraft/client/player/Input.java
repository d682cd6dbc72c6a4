// Stand-in for Minecraft's net.minecraft.client.player.Input (the game is not available here): the project only passes it on.
package net.minecraft.client.player;

public class Input {
}
