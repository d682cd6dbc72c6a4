// Stand-in for the game's net.minecraft.commands.arguments.coordinates.Vec3Argument (the game is not available
// here): three plain numbers separated by spaces.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec3.class);
    }

    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        double x = reader.readDouble();
        expectSpace(reader, 3);
        double y = reader.readDouble();
        expectSpace(reader, 3);
        // Whole numbers stay as typed here ("1 2 3" gives 1, 2, 3), unlike the game, which centres
        // whole x and z, giving 1.5, 2, 3.5.
        return new Vec3(x, y, reader.readDouble());
    }

    static void expectSpace(StringReader reader, int count) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw new CommandSyntaxException(() -> "Incomplete (expected " + count + " coordinates)");
        }
        reader.skip();
    }
}
