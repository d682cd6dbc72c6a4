/*
 * Checks the RGB command argument type two ways: registered under a literal in a Brigadier
 * dispatcher, where each successful run appends the parsed value to a shared list, and called
 * directly on a StringReader to see how much input it consumes. A second case runs a list of
 * malformed inputs, expects each to fail with a syntax error, and then checks the message for one
 * out-of-range channel.
 */
package lannerix.sl.library.util.data.color;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class RGBArgumentTypeTest {
    @Test
    void parsesInACommand() throws Exception {
        List<RGB> got = new ArrayList<>();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // The lambda returns 1 because List.add returns true, so a result of 1 from
        // dispatcher.execute shows both that the command ran and that the value was recorded.
        dispatcher.register(literal("tint").then(argument("color", RGBArgumentType.rgb())
                .executes(ctx -> got.add(RGBArgumentType.getRGB(ctx, "color")) ? 1 : 0)));
        CommandSourceStack src = new CommandSourceStack(null, 0);
        assertEquals(1, dispatcher.execute("tint [255,0,128]", src));
        // Spaces around the brackets and commas are accepted, so this line parses to (0, 12, 7).
        assertEquals(1, dispatcher.execute("tint [ 0 , 12,  7 ]", src));
        assertEquals(List.of(new RGB(255, 0, 128), new RGB(0, 12, 7)), got);
        // Text glued to the closing bracket fails, because the dispatcher expects a space or the
        // end of input after an argument.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("tint [1,2,3]x", src));

        StringReader reader = new StringReader("[1,2,3] rest");
        assertEquals(new RGB(1, 2, 3), RGBArgumentType.rgb().parse(reader));
        // Parsing stops right after the closing bracket and leaves the space and the rest for
        // whatever reads next.
        assertEquals(" rest", reader.getRemaining());
    }

    @Test
    void refusesBadForms() {
        // Each entry breaks one rule: a channel above 255 or below 0, no brackets or the wrong
        // ones, too few or too many values, an unclosed bracket, semicolons, letters, empty
        // brackets, and empty input. The third argument to assertThrows names the failing input.
        for (String bad : List.of("[256,0,0]", "[0,-1,0]", "[0,0,1000]", "1,2,3", "(1,2,3)", "[1,2]", "[1,2,3",
                "[1;2;3]", "[a,b,c]", "[1,2,3,4]", "[]", "")) {
            assertThrows(CommandSyntaxException.class, () -> RGBArgumentType.rgb().parse(new StringReader(bad)), bad);
        }
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> RGBArgumentType.rgb().parse(new StringReader("[0,300,0]")));
        // The message names the offending value, here the 300 in the green slot.
        assertEquals("Invalid RGB format: 300", e.getMessage());
    }
}
