// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RenderLevelStageEvent (the game is not available here): plain; the renderer is not rebuilt.
// The host posts one per stage of a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera, float partialTick) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public enum Stage {
        AFTER_PARTICLES,
        AFTER_LEVEL
    }
}
