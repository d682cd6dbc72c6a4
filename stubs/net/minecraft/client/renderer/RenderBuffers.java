// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers (the game is not available here): plain; the renderer is not rebuilt.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
