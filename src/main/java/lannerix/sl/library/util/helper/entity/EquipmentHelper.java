package lannerix.sl.library.util.helper.entity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 装备集检查工具。
 *
 * <p>用于检查生物或玩家是否穿着特定部位的物品，以及护甲冷却状态的检测。
 *
 * @apiNote 该类仅包含静态方法，不持有任何状态。
 */
public class EquipmentHelper {
    /**
     * 检查生物的 {@link EquipmentSlot} 是否装备了给定选项中的任意一件（选项之间为逻辑或）。
     *
     * @param entity  检查目标
     * @param slot    目标槽位
     * @param options 可接受的物品列表（逻辑或）
     * @return 该槽位装备了任意一个可接受物品时返回 {@code true}
     */
    public static boolean hasAnyOf(LivingEntity entity, EquipmentSlot slot, Item... options) {
        // Compared by Item identity, ignoring count and components. An empty slot yields air, and
        // an empty options array always gives false.
        Item wearingHere = entity.getItemBySlot(slot).getItem();
        for (Item option : options) {
            if (wearingHere == option) return true;
        }
        return false;
    }

    /**
     * 统计生物所穿着的匹配护甲件数（每个槽位的选项之间为逻辑或）。
     *
     * <p>每个槽位装备了该槽位可接受物品之一时计数加 1。
     *
     * @param entity     检查目标
     * @param headItems  头部槽位的可接受物品列表（逻辑或），空数组时该槽位不计数
     * @param chestItems 胸部槽位的可接受物品列表，空数组时该槽位不计数
     * @param legItems   腿部槽位的可接受物品列表，空数组时该槽位不计数
     * @param bootItems  脚部槽位的可接受物品列表，空数组时该槽位不计数
     * @return 命中槽位的总数 [0, 4]
     */
    public static int getAdvancedArmorPieces(LivingEntity entity, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        int count = 0;
        // Each slot adds at most 1, however many of its options match; e.g. only helmet and boots
        // matching gives 2.
        if (hasAnyOf(entity, EquipmentSlot.HEAD, headItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.CHEST, chestItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.LEGS, legItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.FEET, bootItems)) count++;
        return count;
    }

    /**
     * 统计生物穿着的套件件数。
     *
     * @param ent          检查的生物
     * @param ItemHelmet   头部物品
     * @param ItemChest    胸部物品
     * @param ItemLeggings 腿部物品
     * @param ItemBoots    脚部物品
     * @return 穿着件数 [0, 4]
     */
    public static int getArmorPieces(LivingEntity ent, Item ItemHelmet, Item ItemChest, Item ItemLeggings, Item ItemBoots) {
        int count = 0;

        // Exact Item identity per slot. One item in several slots is counted once per slot that
        // holds it.
        if (ent.getItemBySlot(EquipmentSlot.HEAD).getItem() == ItemHelmet) count++;
        if (ent.getItemBySlot(EquipmentSlot.CHEST).getItem() == ItemChest) count++;
        if (ent.getItemBySlot(EquipmentSlot.LEGS).getItem() == ItemLeggings) count++;
        if (ent.getItemBySlot(EquipmentSlot.FEET).getItem() == ItemBoots) count++;

        return count;
    }

    /**
     * 检查生物是否穿着完整套件（四件完整穿着）。
     *
     * @param ent      检查的生物
     * @param helmet   头部物品
     * @param chest    胸部物品
     * @param leggings 腿部物品
     * @param boots    脚部物品
     * @return 是否穿着完整套件
     */
    public static boolean isWearingFullArmorSet(LivingEntity ent, Item helmet, Item chest, Item leggings, Item boots) {
        // Only all four slots matching counts; three pieces give false.
        return getArmorPieces(ent, helmet, chest, leggings, boots) == 4;
    }

    /**
     * 与 {@link #isWearingFullArmorSet(LivingEntity, Item, Item, Item, Item)} 功能相同，
     * 但接受每个槽位的可接受物品列表（逻辑或）。
     *
     * <p>内部调用 {@link #getAdvancedArmorPieces(LivingEntity, Item[], Item[], Item[], Item[])}。
     *
     * @param ent        检查的生物
     * @param headItems  头部槽位的可接受物品列表（逻辑或）
     * @param chestItems 胸部槽位的可接受物品列表
     * @param legItems   腿部槽位的可接受物品列表
     * @param bootItems  脚部槽位的可接受物品列表
     * @return 是否每个槽位都装备了该槽位的任一可接受物品
     *
     * @see #isWearingFullArmorSet(LivingEntity, Item, Item, Item, Item)
     */
    public static boolean isWearingFullArmorSetAdvanced(LivingEntity ent, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        return getAdvancedArmorPieces(ent, headItems, chestItems, legItems, bootItems) == 4;
    }

    /**
     * 检查玩家的指定护甲部位是否处于冷却状态。
     *
     * @param player 检查的玩家
     * @param slot   护甲槽位
     * @return 冷却状态
     */
    public static boolean isArmorPartInCooldown(Player player, EquipmentSlot slot) {
        ItemStack armor = player.getItemBySlot(slot);
        // Cooldowns are kept per Item, so another stack of the same item shares this state. An
        // empty slot checks air.
        return player.getCooldowns().isOnCooldown(armor.getItem());
    }

    /**
     * 检查玩家的指定护甲部位是否装备了目标物品。
     *
     * @param player 检查的玩家
     * @param slot   护甲槽位
     * @param item   期望的物品
     * @return 是否已装备指定物品
     */
    public static boolean isArmorPartValid(Player player, EquipmentSlot slot, Item item) {
        ItemStack armor = player.getItemBySlot(slot);
        // Identity only; damage, count and components are ignored.
        return armor.getItem() == item;
    }
}
