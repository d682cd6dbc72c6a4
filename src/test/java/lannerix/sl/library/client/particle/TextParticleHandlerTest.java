/*
 * Tests text particles end to end. Spawns go through TextParticleHandler from a client or server
 * level and end up in the client-side TextParticleSystem list. They are drawn only during the
 * AFTER_PARTICLES render stage and removed after their lifetime in client ticks. live() reads that
 * shared list as plain strings, in spawn order.
 */
package lannerix.sl.library.client.particle;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import example.ExampleHost;

class TextParticleHandlerTest {
    static List<String> live() {
        return TextParticleSystem.getParticles().stream().map(p -> p.text.getString()).toList();
    }

    static void frame(RenderLevelStageEvent.Stage stage) {
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Camera(), 0));
    }

    @Test
    void spawnedOnEitherSideAgedEndedAndDrawn() throws Exception {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        Vec3 far = host.serverPlayer.position().add(99, 0, 0);
        // On the client level the particle is added locally even though it is 99 blocks from the
        // player.
        TextParticleHandler.spawnTextParticle(Minecraft.getInstance().level, far, Component.literal("hit"), 1, 2, null);
        // from the server: to players within 50 blocks, or to those tracking the entity and the entity itself
        TextParticleHandler.spawnTextParticle(host.level, new Vec3(1, 2, 3), Component.literal("near"), 0x00FF00, 3, null);
        // From the server with no entity, a point 99 blocks away is beyond the 50-block range, so
        // nothing arrives.
        TextParticleHandler.spawnTextParticle(host.level, far, Component.literal("far"), 1, 3, null);
        // Passing the server player as the entity delivers "self" to that player despite the
        // distance; this overload also carries a scale of 2.
        TextParticleHandler.spawnTextParticle(host.level, far, Component.literal("self"), 1, 3, 2f, host.serverPlayer);
        assertEquals(List.of("hit", "near", "self"), live());
        TextParticle near = TextParticleSystem.getParticles().get(1);
        // Position, color and lifetime arrive unchanged from the server call.
        assertEquals(List.of(1.0, 2.0, 3.0, 0x00FF00, 3), List.of(near.x, near.y, near.z, near.color, near.lifetime));
        // The overload without a scale leaves it null.
        assertNull(near.scale);
        assertEquals(2f, TextParticleSystem.getParticles().get(2).scale);

        frame(RenderLevelStageEvent.Stage.AFTER_LEVEL);
        // DRAWN collects the text of each drawn particle, and stays empty at any stage other than
        // AFTER_PARTICLES.
        assertTrue(DebugRenderer.DRAWN.isEmpty());
        frame(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        assertEquals(List.of("hit", "near", "self"), DebugRenderer.DRAWN);

        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(3, live().size());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // "hit" had a lifetime of 2 and is gone after the second tick; "near" and "self", with 3,
        // go after the third.
        assertEquals(List.of("near", "self"), live());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(live().isEmpty());
    }
}
