/*
 * Equips a player's head, chest and legs with distinct items and checks the EquipmentHelper
 * queries. These cover whether a slot holds one of several items, how many armor pieces match in
 * their own slots, full-set detection in simple and per-slot-array forms, and whether the item in
 * a slot is on cooldown. Boots are added midway, so the assertions before and after that line see
 * different equipment.
 */
package lannerix.sl.library.util.helper.entity;

import static lannerix.sl.library.util.helper.entity.EquipmentHelper.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class EquipmentHelperTest {
    @Test
    void armorPiecesSetsAndCooldowns() throws Exception {
        ServerPlayer p = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl")).serverPlayer;
        Item helmet = new Item(), chest = new Item(), legs = new Item(), boots = new Item(), other = new Item();
        p.setItemSlot(HEAD, new ItemStack(helmet));
        p.setItemSlot(CHEST, new ItemStack(chest));
        p.setItemSlot(LEGS, new ItemStack(legs));
        assertTrue(hasAnyOf(p, HEAD, other, helmet));
        // With no candidate items there is no match, even though the head slot is filled.
        assertFalse(hasAnyOf(p, HEAD));
        assertFalse(hasAnyOf(p, FEET, boots));
        assertEquals(3, getArmorPieces(p, helmet, chest, legs, boots));
        // Items are checked in head, chest, legs, feet order, so shuffling the arguments makes
        // every slot miss.
        assertEquals(0, getArmorPieces(p, chest, helmet, boots, legs)); // each item counts in its own slot only
        assertFalse(isWearingFullArmorSet(p, helmet, chest, legs, boots));
        p.setItemSlot(FEET, new ItemStack(boots));
        assertTrue(isWearingFullArmorSet(p, helmet, chest, legs, boots));
        Item[] any = {other, helmet, chest, legs, boots};
        // Each array lists the allowed items for one slot; the empty feet array matches nothing,
        // so the count is 3 even with boots worn.
        assertEquals(3, getAdvancedArmorPieces(p, any, any, any, new Item[0]));
        assertTrue(isWearingFullArmorSetAdvanced(p, any, any, any, any));
        assertFalse(isWearingFullArmorSetAdvanced(p, any, any, any, new Item[]{other}));
        assertTrue(isArmorPartValid(p, HEAD, helmet));
        // A part is valid only when the given slot holds the given item.
        assertFalse(isArmorPartValid(p, CHEST, helmet));
        // The cooldown is placed on the item, so it shows through the head slot that holds it and
        // not through the chest.
        p.getCooldowns().addCooldown(helmet, 20);
        assertTrue(isArmorPartInCooldown(p, HEAD));
        assertFalse(isArmorPartInCooldown(p, CHEST));
    }
}
