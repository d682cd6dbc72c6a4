/*
 * Builds main-hand attack attribute modifiers, and tells per item type whether its default
 * attribute modifiers include a damage-related attribute. hasAnyAttackDamageAttribute scans an
 * item once, puts a positive result in one concurrent set and marks the item in another, so later
 * calls only read the sets. getItemEnchantment looks up an enchantment key through the player's
 * level registries.
 */
package lannerix.sl.library.util.helper.item;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemHelper {

    /**
     * Both modifiers reuse the item base ids, so they fill the slots of the item's base attack
     * damage and speed, and they apply only while the item is held in the main hand.
     */
    public static ItemAttributeModifiers buildItemAttributes(float attackDamage, AttributeModifier.Operation damageOperation, float attackSpeed, AttributeModifier.Operation speedOperation)
    {
        return ItemAttributeModifiers.builder().
                add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, attackDamage, damageOperation)
                        , EquipmentSlotGroup.MAINHAND).
                add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, attackSpeed, speedOperation)
                        , EquipmentSlotGroup.MAINHAND).build();
    }

    /**
     * Per-Item caches filled lazily from any thread. An item is scanned until one scan is stored,
     * and later stack changes are never re-examined.
     */
    private static final Set<Item> DAMAGE_ITEMS = ConcurrentHashMap.newKeySet();
    private static final Set<Item> SCANNED_ITEMS = ConcurrentHashMap.newKeySet();

    public static boolean hasAnyAttackDamageAttribute(ItemStack stack) {
        // Empty stacks return false without reaching the caches.
        if (stack.isEmpty()) return false;

        Item item = stack.getItem();

        // The result is stored before the item counts as scanned, so a caller that meets the item
        // meanwhile scans it too instead of reading a missing result.
        if (!SCANNED_ITEMS.contains(item)) {
            if (scanItem(item)) {
                DAMAGE_ITEMS.add(item);
            }
            SCANNED_ITEMS.add(item);
        }
        return DAMAGE_ITEMS.contains(item);
    }

    private static boolean scanItem(Item item) {
        // The scan reads the item's default instance, so components on the passed stack play no
        // part; an item without the component is recorded as scanned with no damage entry.
        ItemAttributeModifiers modifiers = item.getDefaultInstance().get(DataComponents.ATTRIBUTE_MODIFIERS);

        if (modifiers == null) return false;

        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (isDamageAttribute(entry.attribute())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDamageAttribute(Holder<Attribute> attribute) {
        // Only attributes with a registry key can match; a direct holder with no key yields false.
        return attribute.unwrapKey()
                .filter(key -> key.equals(Attributes.ATTACK_DAMAGE) || isModdedDamageAttribute(key))
                .isPresent();
    }

    private static boolean isModdedDamageAttribute(ResourceKey<Attribute> key) {
        String path = key.location().getPath();
        // This is a plain substring test on the key path, so any path containing one of the three
        // words matches, such as attack_speed.
        return path.contains("damage") || path.contains("attack") || path.contains("crit");
    }

    public static Holder<Enchantment> getItemEnchantment(Player player, ResourceKey<Enchantment> resourceKey) {
        // Both lookups throw when the enchantment registry or the key is absent from the player's
        // level.
        return player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(resourceKey);
    }
}
