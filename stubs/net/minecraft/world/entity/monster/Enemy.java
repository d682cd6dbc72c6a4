// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy (the game is not available here): only the members this project calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
