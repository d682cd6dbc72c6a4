/*
 * Checks that isProduction follows the game-test switch on and off, and that it returns true
 * whenever the loader itself is flagged as production.
 */
package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.Test;

class SLLPreferencesTest {
    @Test
    void gameTestCountsAsProductionAndProductionAlwaysCounts() {
        assertFalse(SLLPreferences.isProduction());
        SLLPreferences.turnOnGameTest();
        assertTrue(SLLPreferences.isProduction());
        SLLPreferences.turnOffGameTest();
        assertFalse(SLLPreferences.isProduction());
        FMLLoader.production = true;
        assertTrue(SLLPreferences.isProduction());
    }
}
