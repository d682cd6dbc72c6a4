// Stand-in for the game's net.minecraft.Util (the game is not available here): only the members this project calls.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

public class Util {
    public static <T> DataResult<List<T>> fixedSize(List<T> list, int size) {
        return list.size() == size
                ? DataResult.success(list)
                : DataResult.error(() -> "Input is not a list of " + size + " elements");
    }
}
