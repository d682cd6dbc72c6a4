// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (the game is not available here): the method ItemInHandRendererMixinClient targets; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHanded,
            PoseStack poseStack, MultiBufferSource buffer, int light) {
    }
}
