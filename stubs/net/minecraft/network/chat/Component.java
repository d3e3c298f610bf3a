// Stand-in for Minecraft's chat Component: plain text with at most one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text, ChatFormatting style) {
    public static Component literal(final String text) {
        return new Component(text, null);
    }

    public Component withStyle(final ChatFormatting style) {
        return new Component(text, style);
    }

    @Override
    public String toString() {
        return style == null ? text : text + " (" + style + ")";
    }
}
