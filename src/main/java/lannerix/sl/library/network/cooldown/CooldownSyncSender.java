package lannerix.sl.library.network.cooldown;

import net.minecraft.world.entity.EquipmentSlot;

import lannerix.sl.library.SLLNPI;

/**
 * Sends cooldown requests to the server.
 */
public class CooldownSyncSender {

    /**
     * Asks the server to put the item in the given slot on cooldown.
     *
     * @param slot  the equipment slot holding the item
     * @param ticks the cooldown length in ticks
     */
    public static void sendCooldownRequest(final EquipmentSlot slot, final int ticks) {
        // Fire-and-forget. The server ignores the request for an empty slot or when ticks is zero
        // or less.
        SLLNPI.sendToServer(new CTSMessageApplyCooldown(slot, ticks));
    }
}
