// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (the game is not available here): only the members this project calls.
package net.minecraft.world.level;

public interface BlockGetter {
}
