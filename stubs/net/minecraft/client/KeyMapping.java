// Stand-in for Minecraft's net.minecraft.client.KeyMapping (the game is not available here): only the members this project calls.
// The host presses it with setDown.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final String key;
    private boolean down;

    public KeyMapping(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public Component getTranslatedKeyMessage() {
        return Component.translatable(key);
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
