// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (the game is not available here): only the members this project calls.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Here one type per entity class. */
public final class EntityType<T extends Entity> {
    private static final Map<Class<?>, EntityType<?>> BY_CLASS = new ConcurrentHashMap<>();

    private EntityType() {
    }

    static EntityType<?> of(Class<? extends Entity> type) {
        return BY_CLASS.computeIfAbsent(type, t -> new EntityType<>());
    }
}
