// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (the game is not available here): only the members this project calls.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
