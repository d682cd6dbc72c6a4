// Stand-in for Minecraft's net.minecraft.MethodsReturnNonnullByDefault (the game is not available here): only the members this project calls.
package net.minecraft;

public @interface MethodsReturnNonnullByDefault {
}
