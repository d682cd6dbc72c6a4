// Stand-in for the game's net.minecraft.commands.arguments.coordinates.Vec2Argument (the game is not available
// here): two plain numbers separated by a space.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;

public class Vec2Argument implements ArgumentType<Vec2> {
    public static Vec2Argument vec2() {
        return new Vec2Argument();
    }

    public static Vec2 getVec2(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec2.class);
    }

    @Override
    public Vec2 parse(StringReader reader) throws CommandSyntaxException {
        double x = reader.readDouble();
        Vec3Argument.expectSpace(reader, 2);
        // Whole numbers stay as typed here ("1 2" gives 1, 2), unlike the game, which centres them
        // to 1.5, 2.5.
        return new Vec2((float) x, (float) reader.readDouble());
    }
}
