// Stand-in for Minecraft's net.minecraft.client.renderer.debug.DebugRenderer (the game is not available here): the renderer is not rebuilt.
// Each text it is asked to draw is kept in DRAWN, so the host can see what a frame drew.
package net.minecraft.client.renderer.debug;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public class DebugRenderer {
    public static final List<String> DRAWN = new ArrayList<>();

    public static void renderFloatingText(PoseStack poseStack, MultiBufferSource buffer, String text,
            double x, double y, double z, int color, float scale) {
        DRAWN.add(text);
    }
}
