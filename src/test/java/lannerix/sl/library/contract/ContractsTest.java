/*
 * Tests version contracts that a mod places on its dependents, checked when FMLCommonSetupEvent is
 * posted to the mods. start() registers core_mod, two addons depending on it directly, and
 * snap_addon depending on it only through old_addon. A contract without the fatal flag only
 * records violations. Once a fatal contract is violated, setup throws a ContractViolationException
 * whose message joins the reports of the contracts registered so far.
 */
package lannerix.sl.library.contract;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContractsTest {
    static ExampleHost host;

    static void mod(String id, String name, String version, String... deps) {
        // Each mod lists only its direct dependencies; indirect ones come from walking the chain.
        ModList.get().add(new ModContainer(new ModInfo(id, name, version, "", List.of(deps), Path.of("."))));
    }

    @BeforeAll
    static void start() throws Exception {
        mod("core_mod", "Core Mod", "3.0");
        mod("old_addon", "Old Addon", "1.9", "core_mod");
        mod("new_addon", "New Addon", "1.10", "core_mod");
        mod("snap_addon", "Snap Addon", "1.10-SNAPSHOT", "old_addon");
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
    }

    @Test
    void commonSetupReportsWarningsThenStopsOnAFatalContract() {
        // Three arguments: a warning. Maven order: 1.10 > 1.9, 1.10-SNAPSHOT < 1.10, an equal version passes;
        // dependents of dependents count.
        ExpectedContracts.require("core_mod", "1.10", "Old addons miss the new API.");
        host.postToMods(new FMLCommonSetupEvent());
        // new_addon at 1.10 meets ">= 1.10" and is absent. old_addon (1.9) and snap_addon
        // (1.10-SNAPSHOT, an indirect dependent) are listed.
        assertEquals(List.of("old_addon 1.9", "snap_addon 1.10-SNAPSHOT"), ExpectedContracts.getViolations().stream()
                .map(v -> v.dependent() + " " + v.actualVersion()).toList());

        String reason = "Version 2.0 changed the save format, and older dependents corrupt worlds when they load chunks written by it.";
        // The fourth argument marks the contract as fatal.
        ExpectedContracts.require("core_mod", "2.0", reason, true);
        ContractViolationException fatal = assertThrows(ContractViolationException.class,
                () -> host.postToMods(new FMLCommonSetupEvent()));
        // The exception covers several dependents at once, so it names no single one.
        assertNull(fatal.dependent());
        String report = fatal.getMessage();
        assertTrue(report.startsWith("Expected Contract Violation\nThe mod [Core Mod] declares that its dependents must use "
                + "version >= 1.10\n\nReason:\nOld addons miss the new API.\n\nAffected dependents:\n  - Old Addon\n  - Snap Addon\n"), report);
        // The report ends at the first violation of the fatal contract; its reason is wrapped at 70 columns.
        assertTrue(report.endsWith("\n-------------------------------\n\nExpected Contract Violation\nThe mod [Core Mod] declares "
                + "that its dependents must use version >= 2.0\n\nReason:\nVersion 2.0 changed the save format, and older "
                + "dependents corrupt\nworlds when they load chunks written by it.\n\nAffected dependents:\n  - Old Addon\n"), report);
    }
}
