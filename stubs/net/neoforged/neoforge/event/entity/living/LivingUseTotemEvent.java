// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent (the game is not available here): only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingUseTotemEvent extends LivingEvent implements ICancellableEvent {
    public LivingUseTotemEvent(LivingEntity entity) {
        super(entity);
    }
}
