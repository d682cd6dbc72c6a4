// Stand-in for the game's net.minecraft.commands.synchronization.ArgumentTypeInfo (the game is not available
// here): what an argument type is registered with.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T> {
}
