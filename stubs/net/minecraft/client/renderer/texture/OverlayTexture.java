// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinate (u | v << 16) that draws no tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
