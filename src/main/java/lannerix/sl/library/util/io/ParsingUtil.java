/*
 * Turns a color key into a chat Style by trying a named chat formatting first and then a hex
 * value, with white as the fallback at each step.
 */
package lannerix.sl.library.util.io;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

import lannerix.sl.library.execution.policy.ExecutionTasks;

public class ParsingUtil {

    public static Style extractStyle(String colorKey, boolean withBold) {

        // Fallback to its default value.
        String key = (colorKey == null || colorKey.isEmpty()) ? "FFFFFF" : colorKey;

        ChatFormatting formatting = ChatFormatting.getByName(key);
        if (formatting != null)
            return Style.EMPTY.withColor(formatting).withBold(withBold);

        Integer color = parseHexColorSafe(key);
        if (color == null) color = 0xFFFFFF;

        return Style.EMPTY.withColor(color).withBold(withBold);
    }

    public static Integer parseHexColorSafe(String input) {
        // Every "#" and "0x" is removed before base-16 parsing, so "#FF0000" and "0xFF0000" both
        // read as FF0000; the fallback passed is null, which extractStyle turns into white.
        return ExecutionTasks.getAndFallback(() -> Integer.parseInt(input.replace("#", "").replace("0x", ""), 16), null);
    }

}
