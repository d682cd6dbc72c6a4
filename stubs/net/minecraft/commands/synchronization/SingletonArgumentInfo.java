// Stand-in for the game's net.minecraft.commands.synchronization.SingletonArgumentInfo (the game is not available
// here): the info of an argument type with no settings.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>> {
    public final Supplier<A> constructor;

    private SingletonArgumentInfo(Supplier<A> constructor) {
        this.constructor = constructor;
    }

    public static <A extends ArgumentType<?>> SingletonArgumentInfo<A> contextFree(Supplier<A> constructor) {
        return new SingletonArgumentInfo<>(constructor);
    }
}
