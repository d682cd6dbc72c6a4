/*
 * Builds a throwaway game directory with three mods and a set of external resource and data packs,
 * then starts a client host on it once for every test. Startup hashes the dependents' files on an
 * async task, so setup waits until the global hash moves off its initial value. The tests then
 * cover four areas: the hashes and the dependent list written into the extension's mod
 * description; the login hash check under each security policy; how zip and folder packs serve
 * files while refusing paths that escape their root; and the two redirect rules. All tests share
 * the static host, the paths and the static security policy setting.
 */
package lannerix.sl.datadriven;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.integrity.IntegrityCompute;
import lannerix.sl.datadriven.integrity.IntegrityManager;
import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.datadriven.protocol.SecurityPolicy;
import lannerix.sl.datadriven.resources.finders.EmptyPackResources;
import lannerix.sl.datadriven.resources.rule.NamespaceRedirectRule;
import lannerix.sl.datadriven.resources.rule.PrefixRedirectRule;

class DataDrivenTest {
    /**
     * The value the start loop treats as "nothing hashed yet"; dependentsAreHashedAndListed
     * asserts the global hash has moved away from it.
     */
    static final String EMPTY_HASH = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855";
    /**
     * Set once in start and shared by every test; the pack tests read its server pack repository,
     * and the login test reads its server player's connection.
     */
    static ExampleHost host;
    static Path dir, depFile, resDir, dataDir;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temporary directory each run, so no pack or mod folder carries over from an
        // earlier run.
        dir = Files.createTempDirectory("sl");
        // A dependent with content, one with an empty data_driven folder, and a mod that does not depend.
        depFile = write(dir.resolve("modA/data_driven/dep_a/recipes/a.json"), "{\"a\":1}");
        // dep_b depends on the extension but has nothing to hash, which is why its line in the
        // description gets the cross mark.
        Files.createDirectories(dir.resolve("modB/data_driven"));
        // modC does have a file, but its mod depends only on sl_library, so it must stay out of
        // the description entirely.
        write(dir.resolve("modC/data_driven/x.json"), "{}");
        // The last argument of mod is the single dependency; only dep_a and dep_b name the
        // extension's MODID.
        mod("dep_a", "Dep A", "modA", SLDataDrivenExtension.MODID);
        mod("dep_b", "Dep B", "modB", SLDataDrivenExtension.MODID);
        mod("other", "Other", "modC", "sl_library");

        // The two folders the extension scans for external packs; StartServerTest checks that
        // startup creates them.
        resDir = dir.resolve("data_driven/resourcepacks");
        dataDir = dir.resolve("data_driven/datapacks");
        // res.zip holds pack.mcmeta, a client asset and a data file; the data file must not be
        // served as a client resource.
        zip(resDir.resolve("res.zip"), "pack.mcmeta", "{}", "assets/ns/textures/a.png", "A", "data/ns/d.json", "D");
        Files.createDirectories(resDir);
        // Three raw bytes that are not a valid zip, expected to open as an EmptyPackResources.
        Files.write(resDir.resolve("broken.zip"), new byte[]{1, 2, 3});
        // A well-formed zip that lacks pack.mcmeta, the second case that falls back to an empty
        // pack.
        zip(resDir.resolve("nometa.zip"), "assets/ns/a.txt", "A");
        // An unzipped folder pack, registered under the id external:folder.
        write(resDir.resolve("folder/pack.mcmeta"), "{}");
        write(resDir.resolve("folder/assets/ns/f.txt"), "F");
        // Both the data and assets trees hold recipes/r.json with different text, so a read that
        // returns "DATA" proves only the data tree is served.
        zip(dataDir.resolve("dat.zip"), "pack.mcmeta", "{}", "data/ns/recipes/r.json", "DATA", "assets/ns/recipes/r.json", "ASSET");
        write(dataDir.resolve("folder/pack.mcmeta"), "{}");
        write(dataDir.resolve("folder/data/ns/f.json"), "FD");
        // The game dir as typed, relative with a leading "./": the host makes it absolute, as the game does.
        host = ExampleHost.start(Dist.CLIENT, Path.of(".").resolve(Path.of("").toAbsolutePath().relativize(dir)));
        // The files are hashed on an async task.
        long end = System.currentTimeMillis() + 10_000;
        while (IntegrityManager.getGlobalHash().equals(EMPTY_HASH) && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    /**
     * Registers a version 1.0.0 mod with an empty description, exactly one dependency, and its
     * root at the given folder under dir.
     */
    static void mod(String id, String name, String folder, String dependency) {
        ModList.get().add(new ModContainer(new ModInfo(id, name, "1.0.0", "", List.of(dependency), dir.resolve(folder))));
    }

    /**
     * Creates missing parent folders first, and returns the path so depFile can be hashed again
     * later.
     */
    static Path write(Path path, String text) throws IOException {
        Files.createDirectories(path.getParent());
        return Files.writeString(path, text);
    }

    /**
     * entries alternates entry name and entry content, so its length must be even; an odd count
     * would read past the end at i + 1.
     */
    static void zip(Path path, String... entries) throws IOException {
        Files.createDirectories(path.getParent());
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(path))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes());
            }
        }
    }

    /**
     * Posts the finder event to the mods as the game would, then asks each registered source to
     * load its packs into a map keyed by pack id; a repeated id keeps the last pack.
     */
    static Map<String, Pack> packs(PackType type) {
        AddPackFindersEvent event = new AddPackFindersEvent(type);
        host.postToMods(event);
        Map<String, Pack> packs = new HashMap<>();
        event.sources.forEach(source -> source.loadPacks(pack -> packs.put(pack.getId(), pack)));
        return packs;
    }

    /**
     * Returns null when the pack has no such resource, otherwise the full file content as a
     * string.
     */
    static String read(PackResources pack, PackType type, String location) throws IOException {
        IoSupplier<InputStream> supplier = pack.getResource(type, ResourceLocation.parse(location));
        return supplier == null ? null : new String(supplier.get().readAllBytes());
    }

    static ResourceLocation rl(String location) {
        return ResourceLocation.parse(location);
    }

    @Test
    void dependentsAreHashedAndListed() throws Exception {
        // Read before the re-registration below so the two values can be compared.
        String global = IntegrityManager.getGlobalHash();
        assertNotEquals(EMPTY_HASH, global);
        // The scan registered exactly this file under its path inside data_driven: registering it again changes nothing.
        IntegrityManager.registerFileHash("dep_a", "dep_a/recipes/a.json", IntegrityCompute.computeFileHash(depFile));
        assertEquals(global, IntegrityManager.getGlobalHash());
        // Each dependent gets a line in the extension's description: a check mark when it has
        // files and a cross when its data_driven folder is empty.
        String description = ModList.get().getModContainerById(SLDataDrivenExtension.MODID).get().getModInfo().getDescription();
        assertTrue(description.contains(" ✔ 📂 Dep A"), description);
        assertTrue(description.contains(" ❌ 📂 Dep B"), description);
        assertFalse(description.contains("Other"), description);
    }

    @Test
    void loginCheckAppliesPolicy() {
        // The client's login sends its own global hash, which matches: no kick even under KICK.
        List<String> sent = new ArrayList<>();
        // The real to-server handler is wrapped so the hash each HashValidation carries is
        // recorded before the real check runs.
        @SuppressWarnings("unchecked")
        PayloadRegistrar.Registration<HashValidation> real = (PayloadRegistrar.Registration<HashValidation>) PayloadRegistrar.TO_SERVER.get(HashValidation.TYPE.id());
        PayloadRegistrar.TO_SERVER.put(HashValidation.TYPE.id(), new PayloadRegistrar.Registration<HashValidation>(real.codec(),
                (payload, context) -> { sent.add(payload.clientHash()); real.handler().handle(payload, context); }));
        SLDataDrivenExtensionConfig.SECURITY_PROTOCOL_POLICY.set(SecurityPolicy.KICK);
        // Posting the client login event is what triggers the client to send its hash.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(Minecraft.getInstance().player));
        // Exactly one payload went out, and it carried the client's own global hash.
        assertEquals(List.of(IntegrityManager.getGlobalHash()), sent);
        // A null disconnect reason means the player was not kicked.
        assertNull(host.serverPlayer.connection.disconnectReason);

        // A different hash is only logged under IGNORE and WARM.
        for (SecurityPolicy policy : new SecurityPolicy[]{SecurityPolicy.IGNORE, SecurityPolicy.WARM}) {
            SLDataDrivenExtensionConfig.SECURITY_PROTOCOL_POLICY.set(policy);
            // "other" never equals the real global hash, so every send here is a mismatch.
            PacketDistributor.sendToServer(new HashValidation("other"));
            assertNull(host.serverPlayer.connection.disconnectReason, policy.name());
        }
        // The mismatch is sent again under KICK; this also leaves the policy set to KICK once the
        // test ends.
        SLDataDrivenExtensionConfig.SECURITY_PROTOCOL_POLICY.set(SecurityPolicy.KICK);
        PacketDistributor.sendToServer(new HashValidation("other"));
        Component reason = host.serverPlayer.connection.disconnectReason;
        assertNotNull(reason);
        // The kick also clears the connection.
        assertNull(ServerGamePacketListenerImpl.connected);
        assertTrue(reason.getString().contains("Invalid Security Hash"), reason.getString());
        assertTrue(reason.getString().contains("for the user: Dev"), reason.getString());
        // The kick message is styled red.
        assertEquals(ChatFormatting.RED.getColor(), reason.getStyle().color());
    }

    @Test
    void resourcePacksServeAssets() throws IOException {
        Map<String, Pack> packs = packs(PackType.CLIENT_RESOURCES);
        // The valid zip is selected in the server's pack repository, not just found.
        assertTrue(host.server.packRepository.selectedIds.contains("external:res.zip"));
        // Broken and metadata-less packs are still listed by id; each id is "external:" followed
        // by the file or folder name.
        assertEquals(Set.of("external:res.zip", "external:broken.zip", "external:nometa.zip", "external:folder"), packs.keySet());
        try (PackResources pack = packs.get("external:res.zip").open()) {
            assertEquals("A", read(pack, PackType.CLIENT_RESOURCES, "ns:textures/a.png"));
            // The data/ file in the same zip is not served for CLIENT_RESOURCES.
            assertNull(read(pack, PackType.CLIENT_RESOURCES, "ns:d.json"));
            // Namespaces come only from the assets tree.
            assertEquals(Set.of("ns"), pack.getNamespaces(PackType.CLIENT_RESOURCES));
            List<ResourceLocation> listed = new ArrayList<>();
            pack.listResources(PackType.CLIENT_RESOURCES, "ns", "textures", (loc, res) -> listed.add(loc));
            assertEquals(List.of(rl("ns:textures/a.png")), listed);
            // A path that leaves assets/ is refused, though the file is there.
            assertNotNull(pack.getRootResource("pack.mcmeta"));
            assertNull(read(pack, PackType.CLIENT_RESOURCES, "ns:../../pack.mcmeta"));
            // Listing under "../.." adds nothing, so the list still holds one location.
            pack.listResources(PackType.CLIENT_RESOURCES, "ns", "../..", (loc, res) -> listed.add(loc));
            assertEquals(1, listed.size());
            // A later listing of the same files serves them again.
            pack.listResources(PackType.CLIENT_RESOURCES, "ns", "textures", (loc, res) -> listed.add(loc));
            assertEquals(2, listed.size());
        }
        // A broken zip, or one without pack.mcmeta, opens as an empty pack.
        for (String id : new String[]{"broken.zip", "nometa.zip"}) {
            PackResources pack = packs.get("external:" + id).open();
            assertInstanceOf(EmptyPackResources.class, pack, id);
            // The empty pack's id is the zip's file path as a string.
            assertEquals(resDir.resolve(id).toFile().toString(), pack.packId());
            assertTrue(pack.getNamespaces(PackType.CLIENT_RESOURCES).isEmpty());
        }
        try (PackResources pack = packs.get("external:folder").open()) {
            // A folder pack serves files straight from disk.
            assertEquals("F", read(pack, PackType.CLIENT_RESOURCES, "ns:f.txt"));
        }
    }

    @Test
    void dataPacksServeData() throws IOException {
        Map<String, Pack> packs = packs(PackType.SERVER_DATA);
        assertTrue(host.server.packRepository.selectedIds.contains("external:dat.zip"));
        // Only the two valid data packs are present; the datapacks folder has no broken ones.
        assertEquals(Set.of("external:dat.zip", "external:folder"), packs.keySet());
        try (PackResources pack = packs.get("external:dat.zip").open()) {
            assertEquals("DATA", read(pack, PackType.SERVER_DATA, "ns:recipes/r.json"));
            List<ResourceLocation> listed = new ArrayList<>();
            pack.listResources(PackType.SERVER_DATA, "ns", "recipes", (loc, res) -> listed.add(loc));
            // Listing twice yields the same location twice, so a listing does not consume the
            // entries.
            pack.listResources(PackType.SERVER_DATA, "ns", "recipes", (loc, res) -> listed.add(loc));
            assertEquals(List.of(rl("ns:recipes/r.json"), rl("ns:recipes/r.json")), listed);
            // Path traversal is refused in data packs as well.
            assertNull(read(pack, PackType.SERVER_DATA, "ns:../../pack.mcmeta"));
        }
        try (PackResources pack = packs.get("external:folder").open()) {
            assertEquals("FD", read(pack, PackType.SERVER_DATA, "ns:f.json"));
        }
    }

    @Test
    void redirectRules() {
        // The rule keeps the path and swaps the namespace, so a:block/x maps to b:block/x; any
        // other namespace is left unmatched.
        NamespaceRedirectRule namespace = new NamespaceRedirectRule("a", "b");
        assertTrue(namespace.matches(rl("a:block/x")));
        assertFalse(namespace.matches(rl("c:a")));
        assertEquals(rl("b:block/x"), namespace.map(rl("a:block/x")));
        // Both the namespace and the path prefix have to match; mapping keeps the path and
        // replaces the namespace.
        PrefixRedirectRule prefix = new PrefixRedirectRule("a", "block/", "b");
        assertTrue(prefix.matches(rl("a:block/x")));
        assertFalse(prefix.matches(rl("a:item/x")));
        assertFalse(prefix.matches(rl("c:block/x")));
        assertEquals(rl("b:block/x"), prefix.map(rl("a:block/x")));
    }
}
