// Stand-in for Minecraft's GuiGraphics: paints fills and text (a block per glyph) into an image,
// and keeps the strings drawn.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
            for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
                image.setRGB(x, y, blend(color, image.getRGB(x, y)));
            }
        }
    }

    /**
     * dropShadow is ignored and each non-space character becomes a solid 5-by-7 block, where the
     * game renders the font's glyphs and an optional shadow.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') fill(x + i * Font.GLYPH_WIDTH, y, x + i * Font.GLYPH_WIDTH + 5, y + 7, color);
        }
        return x + font.width(text);
    }

    private static int blend(int source, int target) {
        float alpha = (source >>> 24) / 255.0F;
        int blended = Math.round((source >>> 24) + (target >>> 24) * (1.0F - alpha)) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            int channel = Math.round(((source >> shift) & 0xFF) * alpha + ((target >> shift) & 0xFF) * (1.0F - alpha));
            blended |= channel << shift;
        }
        return blended;
    }
}
