package lannerix.sl.library.client.listeners;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * The entity whose held item is being rendered, set by ItemInHandRendererMixinClient for the
 * length of the render call, so listeners can tell who holds the item they draw.
 */
public class RenderEntityContext {
    @Nullable
    private static LivingEntity entity;

    public static void set(LivingEntity entity) {
        RenderEntityContext.entity = entity;
    }

    public static void clear() {
        entity = null;
    }

    /**
     * Null outside an item render.
     */
    @Nullable
    public static LivingEntity get() {
        return entity;
    }
}
