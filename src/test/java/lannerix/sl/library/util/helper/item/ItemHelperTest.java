/*
 * Checks three ItemHelper functions: building main-hand attack attributes, detecting damage-like
 * attributes on an item, and looking up an enchantment through a player's registries. The helpers
 * here register attributes under the test namespace and build items whose default components carry
 * a single modifier, so detection can be tried with several attribute names.
 */
package lannerix.sl.library.util.helper.item;

import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.*;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemAttributeModifiers.Entry;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class ItemHelperTest {
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("test", path);
    }

    /**
     * Registers a new attribute with default value 0 under test:path in the global attribute
     * registry and returns its holder.
     */
    static Holder<Attribute> attribute(String path) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, id(path), new Attribute(0));
    }

    static ItemAttributeModifiers mods(Holder<Attribute> attribute) {
        // Builds one +1 ADD_VALUE modifier on the given attribute, active in any slot.
        return ItemAttributeModifiers.builder().add(attribute, new AttributeModifier(id("m"), 1, ADD_VALUE), EquipmentSlotGroup.ANY).build();
    }

    static ItemStack stackOf(Holder<Attribute> attribute) {
        Item item = new Item();
        // Writes to the item's own component map rather than the stack's, which is what
        // hasAnyAttackDamageAttribute reads.
        item.components.put(DataComponents.ATTRIBUTE_MODIFIERS, mods(attribute));
        return new ItemStack(item);
    }

    @Test
    void buildsMainHandAttributes() {
        // Expects exactly two modifiers in order, damage then speed, both limited to the main
        // hand, keyed by Item's base ids, and carrying each operation exactly as passed.
        assertEquals(List.of(
                new Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 7, ADD_VALUE), EquipmentSlotGroup.MAINHAND),
                new Entry(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, -2.4f, ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)),
                ItemHelper.buildItemAttributes(7, ADD_VALUE, -2.4f, ADD_MULTIPLIED_BASE).modifiers());
    }

    @Test
    void detectsDamageAttributesOnTheItemsDefaults() {
        // The empty stack carries no attribute modifiers, so it reports false.
        assertFalse(ItemHelper.hasAnyAttackDamageAttribute(ItemStack.EMPTY));
        assertTrue(ItemHelper.hasAnyAttackDamageAttribute(stackOf(Attributes.ATTACK_DAMAGE)));
        // Detection is not limited to ATTACK_DAMAGE: speed, whose path holds attack, and
        // crit_chance both count, while max_health does not.
        assertTrue(ItemHelper.hasAnyAttackDamageAttribute(stackOf(Attributes.ATTACK_SPEED))); // path holds "attack"
        assertTrue(ItemHelper.hasAnyAttackDamageAttribute(stackOf(attribute("crit_chance"))));
        assertFalse(ItemHelper.hasAnyAttackDamageAttribute(stackOf(attribute("max_health"))));
        Item plain = new Item();
        ItemStack stack = new ItemStack(plain);
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, mods(Attributes.ATTACK_DAMAGE)); // stack components are not read
        assertFalse(ItemHelper.hasAnyAttackDamageAttribute(stack));
        plain.components.put(DataComponents.ATTRIBUTE_MODIFIERS, mods(Attributes.ATTACK_DAMAGE)); // scanned once only
        assertFalse(ItemHelper.hasAnyAttackDamageAttribute(new ItemStack(plain)));
    }

    @Test
    void findsEnchantmentsInThePlayersRegistry() throws Exception {
        ServerPlayer p = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl")).serverPlayer;
        // Registered into the enchantment registry that the player's lookup reaches, so the
        // returned holder wraps this exact instance.
        Enchantment sharp = Registry.register(BuiltInRegistries.of(Registries.ENCHANTMENT), id("sharp"), new Enchantment());
        assertSame(sharp, ItemHelper.getItemEnchantment(p, ResourceKey.create(Registries.ENCHANTMENT, id("sharp"))).value());
        // An unknown key throws IllegalStateException instead of returning an empty result.
        assertThrows(IllegalStateException.class, () -> ItemHelper.getItemEnchantment(p, ResourceKey.create(Registries.ENCHANTMENT, id("none"))));
    }
}
