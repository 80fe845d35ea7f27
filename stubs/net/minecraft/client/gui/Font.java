// Stand-in for Minecraft's Font: fixed-width glyphs of 6 units.
package net.minecraft.client.gui;

public class Font {
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }
}
