// Stand-in for the game's net.minecraft.network.chat.Style (the game is not available here): colour as RGB and
// the formats; a null field is unset.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only a colour and five format flags, with the colour as a plain RGB Integer where the
 * game's Style keeps a TextColor and also carries click and hover events, an insertion and a font,
 * which applyTo here cannot merge.
 */
public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                    Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Style withColor(ChatFormatting formatting) {
        return withColor(formatting == null ? null : formatting.getColor());
    }

    public Style withColor(int rgb) {
        return withColor(Integer.valueOf(rgb));
    }

    private Style withColor(Integer rgb) {
        return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case BOLD -> withBold(true);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> withColor(formatting.getColor());
        };
    }

    /** This style's set fields over the given one's. */
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold,
                italic != null ? italic : other.italic, underlined != null ? underlined : other.underlined,
                strikethrough != null ? strikethrough : other.strikethrough,
                obfuscated != null ? obfuscated : other.obfuscated);
    }
}
