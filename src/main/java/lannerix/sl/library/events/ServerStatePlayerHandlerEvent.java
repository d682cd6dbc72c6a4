/*
 * Cancels game actions for entities carrying certain mod effects: incoming damage under
 * INVULNERABILITY, totem revival under DEATH_MARK, teleporting under CHAINED_SOUL, and block
 * placing, breaking and right-clicking for players under CREATIVE_BLOCK. Each listener only checks
 * for the effect and cancels, keeping no state.
 */
package lannerix.sl.library.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import lannerix.sl.library.registry.SlLibraryRegistryEffects;

public class ServerStatePlayerHandlerEvent {

    /**
     * Highest priority, so the damage is cancelled before normal-priority listeners handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingIncomingDamageEvent event) {
        if (event.getEntity().hasEffect(SlLibraryRegistryEffects.INVULNERABILITY)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingRebirth(LivingUseTotemEvent event) {
        if(event.getEntity().hasEffect(SlLibraryRegistryEffects.DEATH_MARK))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Non-player placers, such as mobs, are never blocked.
        if (event.getEntity() instanceof Player player) {
            if (isInteractionBlocked(player)) event.setCanceled(true);
        }
    }

    /**
     * Cancels block breaking for players under CREATIVE_BLOCK.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The pattern match also skips the case where the event has no player.
        if (event.getPlayer() instanceof Player player) {
           if (isInteractionBlocked(player)) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof Player player && isInteractionBlocked(player)) {
            event.setCanceled(true);
        }
    }


    private static boolean isInteractionBlocked(Player player) {
        return player.hasEffect(SlLibraryRegistryEffects.CREATIVE_BLOCK);
    }

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        // Effects are checked only on living entities; other teleporting entities are never
        // cancelled.
        if (event.getEntity() instanceof LivingEntity living) {
            if (living.hasEffect(SlLibraryRegistryEffects.CHAINED_SOUL)) {
                event.setCanceled(true);
            }
        }
    }
}
