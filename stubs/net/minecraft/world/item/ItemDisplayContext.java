// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (the game is not available here): only the members this project calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
}
