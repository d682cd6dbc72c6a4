/*
 * Tests the reload subcommands, each of which sends the server a reload request holding the full
 * list of selected packs. start() registers an "addon" mod depending on sl_data_driven and selects
 * its "mod/addon" pack, giving a three-mod dependency chain. run() builds a fresh level-2 source
 * for every command, so feedback and failures reflect only the last command. Every check compares
 * reloadRequests.size() against a count taken at the start of the test, because earlier tests add
 * to the same shared server.
 */
package lannerix.sl.library.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.ExampleHost;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SLLibraryCommandsTest {
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        // A third mod that depends on the data-driven extension, with its own selected pack.
        ModList.get().add(new ModContainer(new ModInfo("addon", "Addon", "1.0.0", "", List.of("sl_data_driven"),
                Files.createTempDirectory("addon"))));
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
        host.server.packRepository.selectedIds.add("mod/addon");
    }

    CommandSourceStack src;

    int run(String line) throws CommandSyntaxException {
        src = new CommandSourceStack(host.server, 2);
        // Returns the command's result: the count of mods reloaded, or 0 on failure.
        return host.commands.execute(line, src);
    }

    String last() {
        return src.feedback.get(src.feedback.size() - 1).getString();
    }

    List<String> selected() {
        return List.copyOf(host.server.packRepository.selectedIds);
    }

    @Test
    void reloadMod() throws Exception {
        int before = host.server.reloadRequests.size();
        assertEquals(1, host.run("sl library reload mod sl_library"));
        // The request carries the whole selected pack list, not only the named mod's pack.
        assertEquals(selected(), host.server.reloadRequests.get(before));
        assertEquals(1, run("sl library reload mod \"addon\""));
        assertEquals("Mod: addon, reloaded successfully", last());
        assertEquals(before + 2, host.server.reloadRequests.size());

        // An unknown mod id returns 0, reports "out of range" and sends no request.
        assertEquals(0, run("sl library reload mod nope"));
        assertEquals("Mod: nope, out of range", last());
        assertEquals(before + 2, host.server.reloadRequests.size());
        // A loaded mod without a selected pack reloads nothing.
        host.server.packRepository.selectedIds.remove("mod/addon");
        try {
            assertEquals(0, run("sl library reload mod addon"));
            assertEquals(before + 2, host.server.reloadRequests.size());
        } finally {
            // The selection is restored even on failure, because the other tests rely on
            // "mod/addon" being selected.
            host.server.packRepository.selectedIds.add("mod/addon");
        }
    }

    @Test
    void reloadTreeAndRoot() throws Exception {
        int before = host.server.reloadRequests.size();
        // sl_library plus its two dependents, sl_data_driven and addon, gives 3, with one request
        // for all of them.
        assertEquals(3, run("sl library reload mod-tree sl_library"));
        assertEquals("Loaded repository for sl_library and its dependents: [sl_data_driven, addon]", last());
        assertEquals(selected(), host.server.reloadRequests.get(before));

        // Dependencies are followed transitively: addon to sl_data_driven to sl_library, again 3
        // mods.
        assertEquals(3, run("sl library reload mod-root addon"));
        assertEquals("Loaded repository for addon and its dependencies: [sl_data_driven, sl_library]", last());
        // Addon has no dependents, so mod-tree reloads only it, returns 1 and omits the list.
        assertEquals(1, run("sl library reload mod-tree addon"));
        assertEquals("Loaded repository for addon", last());
        // Three successful commands above, one request each.
        assertEquals(before + 3, host.server.reloadRequests.size());

        for (String sub : List.of("mod-tree", "mod-root")) {
            assertEquals(0, run("sl library reload " + sub + " nope"));
            // Unlike the plain mod subcommand, these report through the failure channel, with a
            // trailing period.
            assertEquals(List.of("Mod: nope, out of range."), src.failures.stream().map(c -> c.getString()).toList());
        }
        assertEquals(before + 3, host.server.reloadRequests.size());
    }

    @Test
    void needsPermissionLevel2() {
        int before = host.server.reloadRequests.size();
        for (String sub : List.of("mod", "mod-tree", "mod-root")) {
            // A level-1 source is refused before the command runs, surfacing as a syntax exception
            // with no reload request sent.
            assertThrows(CommandSyntaxException.class, () -> host.commands.execute("sl library reload " + sub
                    + " sl_library", new CommandSourceStack(host.server, 1)));
        }
        assertEquals(before, host.server.reloadRequests.size());
    }
}
