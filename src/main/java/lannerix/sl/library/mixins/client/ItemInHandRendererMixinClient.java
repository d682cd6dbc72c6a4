package lannerix.sl.library.mixins.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.sl.library.client.listeners.RenderEntityContext;

/**
 * Mixin to capture the item holder entity during in-hand rendering.
 *
 * <p>This implementation intercepts the {@code renderItem} method at the
 * {@code HEAD} and {@code RETURN} points with remapping disabled.
 * By tracking the {@link LivingEntity} parameter within a custom rendering
 * context, it allows client-side listeners to detect which entity is
 * currently processing an item render.</p>
 *
 * @see RenderEntityContext
 */
@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixinClient {
    /**
     * Captures the holder entity at the start of the item rendering process.
     *
     * <p>Injects into the {@code renderItem} method with remapping disabled.
     * This sets the rendering context to the provided {@link LivingEntity}.</p>
     *
     * @param entity      the entity holding the item being rendered
     * @param itemStack   the stack being processed
     * @param ctx         the context in which the item is displayed
     * @param leftHanded  whether the item is being rendered in the left hand
     * @param poseStack   the current transformation stack
     * @param buffer      the buffer source for the rendering
     * @param light       the light level packed into an integer
     * @param ci          the callback information for the injection point
     */
    @Inject(
            method = "renderItem",
            at = @At("HEAD"),
            remap = false
    )
    private void captureItemEntity(
            final LivingEntity entity,
            final ItemStack itemStack,
            final ItemDisplayContext ctx,
            final boolean leftHanded,
            final PoseStack poseStack,
            final MultiBufferSource buffer,
            final int light,
            final CallbackInfo ci
    ) {
        // Set at HEAD so the holder is known for the whole render call. Listeners read it through
        // RenderEntityContext while the item draws.
        RenderEntityContext.set(entity);
    }

    /**
     * Cleans up the rendering context after the item has been rendered.
     *
     * <p>Injects at the {@code RETURN} point to clear the
     * {@link RenderEntityContext} so the holder entity does not remain set
     * after rendering.</p>
     *
     * @param entity      the entity holding the item
     * @param itemStack   the stack being processed
     * @param ctx         the context in which the item is displayed
     * @param leftHanded  whether the item is being rendered in the left hand
     * @param poseStack   the current transformation stack
     * @param buffer      the buffer source for the rendering
     * @param light       the light level packed into an integer
     * @param ci          the callback information for the injection point
     */
    @Inject(
            method = "renderItem",
            at = @At("RETURN"),
            remap = false
    )
    private void clearItemEntity(
            final LivingEntity entity,
            final ItemStack itemStack,
            final ItemDisplayContext ctx,
            final boolean leftHanded,
            final PoseStack poseStack,
            final MultiBufferSource buffer,
            final int light,
            final CallbackInfo ci
    ) {
        // A RETURN injection fires only on normal returns. If renderItem throws, this clear does
        // not run and the entity stays set until the next HEAD overwrites it. Since this clears
        // rather than restores, any outer value is not brought back after the call.
        RenderEntityContext.clear();
    }
}
