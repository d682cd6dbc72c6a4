// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.EntityTeleportEvent (the game is not available here): only the members this project calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
    public EntityTeleportEvent(Entity entity) {
        super(entity);
    }
}
