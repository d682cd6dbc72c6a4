// Stand-in for Minecraft's net.minecraft.ResourceLocationException (the game is not available here): only the members this project calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
