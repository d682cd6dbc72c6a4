// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (the game is not available here): the project only passes it on; the renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
