/*
 * Registers a mod at version 1.21.11-5.0.3 before the client host starts, so the library's startup
 * compatibility checks can see it. One test checks the camera flags and mod-presence lookup that
 * result from this. The other runs SLLCore.runCompatibilities on annotated probe objects to check
 * version matching, and checks how a failing method is handled in development and in production.
 */
package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.exceptions.RunnableConditionalException;

class CompatibilityTest {
    @BeforeAll
    static void start() throws Exception {
        // Has to happen before ExampleHost.start, because the camera flags are set while the host
        // is starting.
        ModList.get().add(new ModContainer(new ModInfo("shouldersurfing", "Shoulder Surfing", "1.21.11-5.0.3", "", List.of(), Path.of("."))));
        ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
    }

    @Test
    void shoulderSurfingAtAMatchingVersionTurnsOnItsCompatibility() {
        assertTrue(CameraControllerEvent.SHOULDER_SURFING);
        // With no mod registered, StartClientTest sees both flags false.
        assertTrue(CameraControllerEvent.DELEGATE_CAMERA_CONTROL);
        // False because neither of the listed ids is registered.
        assertFalse(SLLCore.getIfExist(List.of("nimble", "customcameraview")));
    }

    /**
     * Each method records its own name when it runs; the annotation's version string is an
     * operator, a space, and a version.
     */
    static class Probe {
        final Set<String> ran = new TreeSet<>();

        @CompatibilityRun(modid = "shouldersurfing", version = ">= 1.21.11-5.0.3") void ge() { ran.add("ge"); }
        @CompatibilityRun(modid = "shouldersurfing", version = ">= 1.21.11-5.0.10") void geAbove() { ran.add("geAbove"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "> 1.21.11-5.0.3") void gt() { ran.add("gt"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "<= 1.21.11-5.0.3") void le() { ran.add("le"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "< 1.21.11-5.0.3") void lt() { ran.add("lt"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "< 1.21.11-5.0.10") void ltAbove() { ran.add("ltAbove"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "== 1.21.11-5.0.3") void eq() { ran.add("eq"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "= 1.21.11-5.0.3") void eqSingle() { ran.add("eqSingle"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "== 1.21.11-5.0.2") void eqOther() { ran.add("eqOther"); }
        @CompatibilityRun(modid = "shouldersurfing", version = "~ 1.21.11-5.0.3") void unknown() { ran.add("unknown"); }
        @CompatibilityRun(modid = "nimble", version = ">= 0") void absent() { ran.add("absent"); }
        void plain() { ran.add("plain"); }
    }

    /**
     * The constraint ">= 1" matches the registered version, so the method really runs and throws.
     */
    static class Failing {
        @CompatibilityRun(modid = "shouldersurfing", version = ">= 1") void fails() { throw new IllegalStateException("broken"); }
    }

    @Test
    void runsOnlyMethodsWhoseModAndVersionMatch() {
        Probe probe = new Probe();
        SLLCore.runCompatibilities(probe);
        // At version 5.0.3: ge, le, eq and eqSingle match on equality; gt and lt fail on it;
        // eqOther names a different version. geAbove fails and ltAbove passes, which shows that
        // 5.0.10 is compared as above 5.0.3 rather than character by character. The "~" operator,
        // the unloaded mod id nimble, and the unannotated method never run.
        assertEquals(Set.of("eq", "eqSingle", "ge", "le", "ltAbove"), probe.ran);

        // A failing method aborts the start in development and is only logged in production.
        assertThrows(RunnableConditionalException.class, () -> SLLCore.runCompatibilities(new Failing()));
        // The production flag is restored in finally so that later tests run in development mode
        // again.
        FMLLoader.production = true;
        try {
            assertDoesNotThrow(() -> SLLCore.runCompatibilities(new Failing()));
        } finally {
            FMLLoader.production = false;
        }
    }
}
