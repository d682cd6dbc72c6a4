/*
 * Registers four mods with crossing dependencies in the static ModList once for the class, then
 * starts the host. The tests check how ModInfoCollector walks dependency and dependent trees and
 * how ModIdentifier resolves containers, event buses, resource locations and registries. The mod
 * list is shared state, so every test here sees the graph built in start alongside the sl_library
 * and sl_data_driven mods the assertions also expect.
 */
package lannerix.sl.library.util.data.mod;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.ResourceLocationException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModDataTest {
    static ExampleHost host;

    /**
     * Adds a container for the given id, passing the id twice, version 1.0 and the given
     * dependency ids; nothing checks that those dependencies exist.
     */
    static void mod(String id, String... deps) {
        ModList.get().add(new ModContainer(new ModInfo(id, id, "1.0", "", List.of(deps), Path.of("."))));
    }

    @BeforeAll
    static void start() throws Exception {
        // alpha depends on an id that is never registered, and alpha, beta and gamma form a cycle;
        // delta names beta in upper case to exercise case-insensitive matching of dependents.
        mod("alpha", "beta", "missing_mod");
        mod("beta", "gamma");
        mod("gamma", "alpha");
        mod("delta", "BETA");
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
    }

    @Test
    void collectsDependencyAndDependentTrees() {
        // Unloaded dependencies drop out and the alpha -> beta -> gamma -> alpha cycle ends.
        assertEquals(List.of("alpha", "beta", "gamma"), List.copyOf(ModInfoCollector.collectDependencies("alpha")));
        // An id with no loaded container yields an empty list, unlike collectDependents, which
        // still lists the base id.
        assertEquals(List.of(), List.copyOf(ModInfoCollector.collectDependencies("missing_mod")));
        // The result starts with the base id and is followed by what it depends on.
        assertEquals(List.of("sl_data_driven", "sl_library"), List.copyOf(ModInfoCollector.collectDependencies("sl_data_driven")));
        // Dependents match ids ignoring case and always hold the base, loaded or not.
        assertEquals(List.of("gamma", "beta", "alpha", "delta"), List.copyOf(ModInfoCollector.collectDependents("gamma")));
        // Even though it is unloaded, missing_mod comes first; alpha names it directly, and the
        // others follow through the cycle and delta.
        assertEquals(List.of("missing_mod", "alpha", "gamma", "beta", "delta"), List.copyOf(ModInfoCollector.collectDependents("missing_mod")));
        assertEquals(List.of("sl_library", "sl_data_driven"), List.copyOf(ModInfoCollector.collectDependents("sl_library")));
    }

    @Test
    void identifiesLoadedAndMissingMods() {
        ModIdentifier library = new ModIdentifier("sl_library");
        // The identifier resolves to the very same container object and event bus as the host's
        // first mod.
        assertSame(host.mods.get(0), library.container());
        assertSame(host.mods.get(0).getEventBus(), library.eventBus());
        assertEquals("SL Library", library.getModInfo().getDisplayName());
        assertEquals(ResourceLocation.fromNamespaceAndPath("sl_library", "items/sword"), library.location("items/sword"));
        // ResourceLocation rejects upper-case letters in the path, so location passes its input
        // through without lower-casing it.
        assertThrows(ResourceLocationException.class, () -> library.location("Items/Sword"));
        assertEquals("sl_library", library.toString());

        ModIdentifier missing = new ModIdentifier("missing_mod");
        assertFalse(missing.exists());
        assertNull(missing.container());
        assertNull(missing.getModInfo());
        // An unloaded mod throws when asked for its bus, with the id in the message, while
        // container and getModInfo simply return null.
        assertEquals("Mod is not loaded: missing_mod", assertThrows(IllegalStateException.class, missing::eventBus).getMessage());
        // The id is validated at construction, so a space and capitals fail.
        assertThrows(ResourceLocationException.class, () -> new ModIdentifier("Bad Id"));

        // A registry name resolves to that registry: minecraft:mob_effect is the effect registry.
        DeferredRegister<MobEffect> effects = library.registry(ResourceLocation.parse("minecraft:mob_effect"));
        // The entry is registered before the register is attached to the mod's bus; once it is
        // attached, the same instance must be found in the built-in effect registry under the
        // sl_library namespace.
        var probe = effects.register("probe", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0));
        effects.register(library.eventBus());
        assertSame(probe.get(), BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("sl_library", "probe")));
    }
}
