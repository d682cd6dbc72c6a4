/*
 * Brigadier argument that parses a color written as "[r, g, b]" into an RGB. Each of the three
 * values is an integer from 0 to 255. Spaces are allowed around each value. Malformed input throws
 * a syntax error before any RGB is built.
 */
package lannerix.sl.library.util.data.color;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class RGBArgumentType implements ArgumentType<RGB> {

    /**
     * The parser keeps no state, so a single instance serves every command.
     */
    private static final RGBArgumentType INSTANCE = new RGBArgumentType();

    public static RGBArgumentType rgb() {
        return INSTANCE;
    }

    /**
     * The name must match the one used when the argument was declared in the command.
     */
    public static RGB getRGB(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, RGB.class);
    }

    private static final DynamicCommandExceptionType INVALID_RGB =
            new DynamicCommandExceptionType(value ->
                    Component.literal("Invalid RGB format: " + value)
            );

    @Override
    public RGB parse(StringReader reader) throws CommandSyntaxException {
        int startCursor = reader.getCursor();

        // Format errors report the whole input string rather than the offending character.
        if (!reader.canRead() || reader.peek() != '[') {
            throw INVALID_RGB.create(reader.getString());
        }
        reader.skip();

        // For "[0, 128,255]", the steps read 0, skip the comma, read 128, skip the next comma,
        // read 255, and stop at ']', which gives RGB(0,128,255).
        int r = readValue(reader);
        expectComma(reader);
        int g = readValue(reader);
        expectComma(reader);
        int b = readValue(reader);

        if (!reader.canRead() || reader.peek() != ']') {
            throw INVALID_RGB.create(reader.getString());
        }
        reader.skip();

        return new RGB(r, g, b);
    }

    /**
     * Whitespace is skipped on both sides of the number, so the callers need not handle spaces
     * before a comma or ']'.
     */
    private static int readValue(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        // readInt throws Brigadier's own integer errors for a missing or malformed number. Only
        // values outside 0 to 255 reach INVALID_RGB, and then the message shows the value itself.
        int value = reader.readInt();
        if (value < 0 || value > 255) {
            throw INVALID_RGB.create(value);
        }
        reader.skipWhitespace();
        return value;
    }

    private static void expectComma(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        // read() consumes the character, so the comma is removed from the input when the check
        // passes.
        if (!reader.canRead() || reader.read() != ',') {
            throw INVALID_RGB.create(reader.getString());
        }
    }

    @Override
    public Collection<String> getExamples() {
        return List.of(
                "[255,255,255]",
                "[255, 0, 0]",
                "[0,128,255]"
        );
    }
}
