// Stand-in for Minecraft's Component: literal or translated text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(String text, boolean translatable, ChatFormatting style) {

    public static Component literal(String text) {
        return new Component(text, false, null);
    }

    public static Component translatable(String key) {
        return new Component(key, true, null);
    }

    /**
     * Replaces any earlier format, where the game's withStyle adds to the existing style.
     */
    public Component withStyle(ChatFormatting format) {
        return new Component(text, translatable, format);
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }
}
