// Stand-in for NeoForge's net.neoforged.neoforge.event.level.BlockEvent (the game is not available here): only the members this project calls.
package net.neoforged.neoforge.event.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Stub events hold only the player or entity; NeoForge's also hold level, position and block
 * state.
 */
public abstract class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        @Nullable
        private final Entity entity;

        public EntityPlaceEvent(@Nullable Entity entity) {
            this.entity = entity;
        }

        @Nullable
        public Entity getEntity() {
            return entity;
        }
    }
}
