/*
 * Reports whether the loader runs in production, and also answers true in a development run while
 * the static game-test switch is on.
 */
package lannerix.sl.library;

import net.neoforged.fml.loading.FMLLoader;

public class SLLPreferences {

    private static boolean isGameTest = false;

    public static void turnOnGameTest() {
        isGameTest = true;
    }

    public static void turnOffGameTest() {
        isGameTest = false;
    }

    public static boolean isProduction() {
        boolean value = FMLLoader.isProduction();
        //Only enabled for GameTest
        if (!value && isGameTest) return true;
        return value;
    }
}
