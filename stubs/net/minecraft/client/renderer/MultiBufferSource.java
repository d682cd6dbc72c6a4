// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (the game is not available here): plain; the renderer is not rebuilt.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void endBatch() {
        }
    }
}
