package lannerix.sl.library.client.events;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import lannerix.sl.library.client.particle.TextParticle;
import lannerix.sl.library.client.particle.TextParticleSystem;

/**
 * Ages the text particles each client tick and draws them after the level's particles, each text
 * centred on its position and facing the camera.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleTextRenderEvent {

  /** Text size in blocks per font pixel, multiplied by a particle's own scale when it has one. */
  private static final float BASE_SCALE = 0.02f;

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    TextParticleSystem.tick();
  }

  @SubscribeEvent
  public static void onRenderLevelStage(RenderLevelStageEvent event) {
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
      return;
    }
    MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
    for (TextParticle particle : TextParticleSystem.getParticles()) {
      float scale = particle.scale == null ? BASE_SCALE : BASE_SCALE * particle.scale;
      DebugRenderer.renderFloatingText(event.getPoseStack(), buffer, particle.text.getString(),
          particle.x, particle.y, particle.z, particle.color, scale);
    }
    buffer.endBatch();
  }
}
