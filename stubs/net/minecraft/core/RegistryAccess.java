// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (the game is not available here): only the members this project calls.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Every registry here is the shared one from BuiltInRegistries.of(key). */
public class RegistryAccess {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return BuiltInRegistries.of((ResourceKey) key);
    }
}
