// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerEvent (the game is not available here): only the members this project calls.
// Abstract, like every class above it: the bus requires that of the parents of an abstract event class.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }
}
