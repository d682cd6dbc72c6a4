// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (the game is not available here): only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Remaining cooldown ticks per item; the host counts them down. */
public class ItemCooldowns {
    public final Map<Item, Integer> cooldowns = new HashMap<>();

    public boolean isOnCooldown(Item item) {
        return cooldowns.getOrDefault(item, 0) > 0;
    }

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, ticks);
    }
}
