/*
 * Starts a client host and checks that a cooldown request for an equipment slot puts the item in
 * that slot of the server player on cooldown. Zero or negative ticks, an empty slot and the client
 * player's own cooldowns are left alone.
 */
package lannerix.sl.library.network.cooldown;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import example.ExampleHost;

class CooldownSyncSenderTest {
    @Test
    void putsTheSlotsItemOnCooldownOnTheServer() throws Exception {
        ServerPlayer sp = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl")).serverPlayer;
        Item helmet = new Item();
        sp.setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet));
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.HEAD, 20);
        // The cooldowns are keyed by the Item, not the stack, and hold the tick count as sent.
        assertEquals(Map.of(helmet, 20), sp.getCooldowns().cooldowns);

        // ignored: no ticks, negative ticks, an empty slot
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.HEAD, 0);
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.HEAD, -3);
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.OFFHAND, 10);
        assertEquals(Map.of(helmet, 20), sp.getCooldowns().cooldowns);
        assertTrue(Minecraft.getInstance().player.getCooldowns().cooldowns.isEmpty());
    }
}
