// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (the game is not available here): only the members this project calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean spectator;

    public Player(Level level) {
        this(level, "Player");
    }

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isSpectator() {
        return spectator;
    }

    /**
     * Always true here; the game returns false for allied teammates when friendly fire is off.
     */
    public boolean canHarmPlayer(Player other) {
        return true;
    }
}
