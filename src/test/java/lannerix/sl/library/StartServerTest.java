/*
 * Starts a dedicated-server host once and checks what startup registers. assertCommonStart is
 * shared with StartClientTest and checks the common configs, the created pack folders, the four
 * mob effects, the rgb argument type, the sl command root, and the exact sets of payload ids
 * registered in each direction. The server-only test then checks that no client commands get
 * registered.
 */
package lannerix.sl.library;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import example.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.network.cooldown.CTSMessageApplyCooldown;
import lannerix.sl.library.network.particle.*;
import lannerix.sl.library.network.sync.*;
import lannerix.sl.library.network.task.*;
import lannerix.sl.library.registry.SlLibraryArgumentTypes;
import lannerix.sl.library.registry.SlLibraryRegistryEffects;
import lannerix.sl.library.util.data.color.RGBArgumentType;

class StartServerTest {
    static Path dir;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("sl");
        host = ExampleHost.start(Dist.DEDICATED_SERVER, dir);
    }

    /** What both sides start: configs, pack folders, effects, the rgb argument, commands and every payload. */
    static void assertCommonStart(ExampleHost host, Path dir) {
        // Index 0 of host.mods is the library and index 1 the data-driven extension; each must
        // carry its own COMMON spec.
        assertSame(SLLibraryConfigFile.SL_COMMON_CONFIG, host.mods.get(0).configs.get(ModConfig.Type.COMMON));
        assertSame(SLDataDrivenExtensionConfig.SL_COMMON_CONFIG, host.mods.get(1).configs.get(ModConfig.Type.COMMON));
        assertTrue(Files.isDirectory(dir.resolve("data_driven/resourcepacks")));
        assertTrue(Files.isDirectory(dir.resolve("data_driven/datapacks")));
        // Every effect must be the same object that is registered under sl_library with its own
        // path.
        Stream.of(SlLibraryRegistryEffects.INVULNERABILITY, SlLibraryRegistryEffects.DEATH_MARK,
                SlLibraryRegistryEffects.CREATIVE_BLOCK, SlLibraryRegistryEffects.CHAINED_SOUL).forEach(effect ->
                assertSame(effect.get(), BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("sl_library", effect.getId().getPath()))));
        // The argument type info has to be registered by the RGBArgumentType class for commands to
        // use it.
        assertSame(SlLibraryArgumentTypes.RGB.get(), ArgumentTypeInfos.BY_CLASS.get(RGBArgumentType.class));
        assertNotNull(host.commands.getRoot().getChild("sl"));
        // Compared as exact sets, so a payload that is added or dropped in either direction fails
        // the test.
        assertEquals(ids(CTSMessageApplyCooldown.TYPE, CTSFocalTagSyncPacket.TYPE, CTSParticlePacket.TYPE, CTSTickTask.TYPE,
                CTSRemoveTagSyncPacket.TYPE, CTSUnFocalTagSyncPacket.TYPE, HashValidation.TYPE), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(ids(STCFocalTagSyncPacket.TYPE, STCParticlePacket.TYPE, STCTextParticlePacket.TYPE, STCUnFocalTagSyncPacket.TYPE,
                STCTickTask.TYPE, STCRemoveTagSyncPacket.TYPE), PayloadRegistrar.TO_CLIENT.keySet());
    }

    /**
     * Collapses the payload types to their ids, the keys the registrar maps use.
     */
    private static Set<ResourceLocation> ids(CustomPacketPayload.Type<?>... types) {
        return Stream.of(types).map(CustomPacketPayload.Type::id).collect(Collectors.toSet());
    }

    @Test
    void startsOnADedicatedServerWithoutClientParts() {
        assertCommonStart(host, dir);
        // Posting the client command event by hand on a dedicated server must leave the dispatcher
        // with no children.
        CommandDispatcher<CommandSourceStack> client = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(client));
        assertEquals(List.of(), List.copyOf(client.getRoot().getChildren()));
    }
}
