// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredRegister (NeoForge is not available here): only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/** Collects entries; register(bus) creates their values at once and adds them to BuiltInRegistries.of(key). */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> registryKey, String namespace) {
        return new DataComponents(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        // A repeated name is kept here as a second entry, whereas NeoForge throws on a duplicate
        // registration.
        entries.put(holder, supplier);
        return holder;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void register(IEventBus bus) {
        // The bus is ignored, and a second call skips filled holders, whereas NeoForge adds
        // listeners to the bus and throws when the register is given a bus twice.
        entries.forEach((holder, supplier) -> {
            if (holder.value != null) return;
            ((DeferredHolder) holder).value = supplier.get();
            Registry.register((Registry) BuiltInRegistries.of(registryKey), holder.getId(), holder.value);
        });
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "item")), namespace);
        }
    }

    /** The project never registers blocks through it, so the entry type stays open. */
    public static class Blocks extends DeferredRegister<Object> {
        protected Blocks(String namespace) {
            super(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "block")), namespace);
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(ResourceKey<Registry<DataComponentType<?>>> registryKey, String namespace) {
            super(registryKey, namespace);
        }
    }
}
