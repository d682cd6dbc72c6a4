// Stand-in for Minecraft's net.minecraft.world.item.Item (the game is not available here): only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("minecraft", "base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.fromNamespaceAndPath("minecraft", "base_attack_speed");

    /** Default components, copied into every new stack of this item (set by the host). */
    public final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
