/*
 * Exercises the optional-argument helpers against real Brigadier contexts. run builds a fresh
 * dispatcher in which both the bare give literal and give with a count execute, captures the
 * context of whichever ran, and returns it. Each helper is then checked on one context that has
 * the count and one that lacks it.
 */
package lannerix.sl.library.util.helper.commands;

import static lannerix.sl.library.util.helper.commands.ArgumentsTypeHelper.*;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class ArgumentsTypeHelperTest {
    /**
     * Every run call overwrites this field, so callers keep the returned reference rather than
     * reading the field later.
     */
    CommandContext<CommandSourceStack> ctx;

    CommandContext<CommandSourceStack> run(String line) throws Exception {
        CommandDispatcher<CommandSourceStack> d = new CommandDispatcher<>();
        // Both nodes execute, so "give" alone yields a context without the count argument instead
        // of a syntax error.
        d.register(literal("give").executes(c -> { ctx = c; return 1; })
                .then(argument("count", IntegerArgumentType.integer(0)).executes(c -> { ctx = c; return 1; })));
        d.execute(line, new CommandSourceStack(null, 0));
        return ctx;
    }

    @Test
    void optionalArguments() throws Exception {
        CommandContext<CommandSourceStack> with = run("give 5"), without = run("give");
        // Two forms of the default helper are tried, one reading through a getter function and one
        // by class; with the count present both return 5, and without it both return the default
        // 1.
        assertEquals(5, getArgumentOrDefault(with, "count", c -> IntegerArgumentType.getInteger(c, "count"), 1));
        assertEquals(1, getArgumentOrDefault(without, "count", c -> IntegerArgumentType.getInteger(c, "count"), 1));
        assertEquals(5, getArgumentOrDefault(with, "count", Integer.class, 1));
        assertEquals(1, getArgumentOrDefault(without, "count", Integer.class, 1));
        assertEquals(Optional.of(5), getOptionalArgument(with, "count", Integer.class));
        assertEquals(Optional.empty(), getOptionalArgument(without, "count", Integer.class));
        assertTrue(hasArgument(with, "count") && hasntArgument(without, "count"));
        // Present under another type still throws; a literal counts by its name.
        assertThrows(IllegalArgumentException.class, () -> getArgumentOrDefault(with, "count", String.class, "x"));
        // hasArgument also finds the give literal by its node name, even when no arguments were
        // parsed.
        assertTrue(hasArgument(without, "give"));
    }
}
