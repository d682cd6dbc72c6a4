// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (the game is not available here): only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class ItemStack {
    private static final Item AIR = new Item();
    public static final ItemStack EMPTY = new ItemStack(AIR);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this.item = item;
        this.components = new HashMap<>(item.components);
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only the item decides here, as stacks have no count; the game also treats a stack of zero or
     * fewer items as empty.
     */
    public boolean isEmpty() {
        return item == AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers modifiers = get(DataComponents.ATTRIBUTE_MODIFIERS);
        return modifiers == null ? ItemAttributeModifiers.EMPTY : modifiers;
    }
}
