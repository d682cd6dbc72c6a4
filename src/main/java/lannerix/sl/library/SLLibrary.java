/*
 * Bootstraps the library mod. The constructor sets a camera flag, registers the common config and
 * prepares the data_driven pack folders. It then binds listeners and deferred registers to the mod
 * bus and subscribes event classes to the game bus, before handing off client-only registration
 * and compatibility hooks. Later, the mod bus calls registerPayloads and
 * LazyNetworkChannel.register during payload handler registration and validateContracts at common
 * setup, while the game bus calls onServerStopping to wind down the shared task systems.
 */
package lannerix.sl.library;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.client.commands.SLLibraryCommandsClient;
import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.client.events.KeyUseInputEventSync;
import lannerix.sl.library.client.events.ParticleTextRenderEvent;
import lannerix.sl.library.client.events.PlayerMovementInputEvent;
import lannerix.sl.library.commands.SLLibraryCommands;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.contract.ExpectedContracts;
import lannerix.sl.library.events.OnTargetEvent;
import lannerix.sl.library.events.PlayerAttackSpeedEvent;
import lannerix.sl.library.events.PlayerKeyUseInputEvent;
import lannerix.sl.library.events.ServerStatePlayerHandlerEvent;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.control.RunOnceTask;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;
import lannerix.sl.library.execution.sheluder.DebounceTasks;
import lannerix.sl.library.execution.sheluder.SchedulerTask;
import lannerix.sl.library.execution.task.Coroutine;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.network.cooldown.CTSMessageApplyCooldown;
import lannerix.sl.library.network.particle.CTSParticlePacket;
import lannerix.sl.library.network.particle.STCParticlePacket;
import lannerix.sl.library.network.particle.STCTextParticlePacket;
import lannerix.sl.library.network.sync.CTSFocalTagSyncPacket;
import lannerix.sl.library.network.sync.CTSRemoveTagSyncPacket;
import lannerix.sl.library.network.sync.CTSUnFocalTagSyncPacket;
import lannerix.sl.library.network.sync.STCFocalTagSyncPacket;
import lannerix.sl.library.network.sync.STCRemoveTagSyncPacket;
import lannerix.sl.library.network.sync.STCUnFocalTagSyncPacket;
import lannerix.sl.library.network.task.CTSTickTask;
import lannerix.sl.library.network.task.STCTickTask;
import lannerix.sl.library.registry.SlLibraryArgumentTypes;
import lannerix.sl.library.registry.SlLibraryRegistryEffects;
import lannerix.sl.library.util.io.BuildPathOrFile;

/**
 * The loader builds one instance of this class and passes the mod's event bus and container to the
 * constructor.
 */
@Mod(SLLibrary.MODID)
public class SLLibrary {
    /**
     * Also the namespace of the registrar in registerPayloads and of the channel id in
     * SLLNPI.LazyNetworkChannel.
     */
    public static final String MODID = "sl_library";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SLLibrary(IEventBus modEventBus, ModContainer modContainer) {

        // Assigned before SLLibraryClient subscribes CameraControllerEvent, so the field already
        // holds the result of SLLCore.getIfExist over these four mod ids when that class is
        // subscribed.
        CameraControllerEvent.DELEGATE_CAMERA_CONTROL = SLLCore.getIfExist(List.of(
                "nimble",
                "betterthirdperson",
                "customcameraview",
                "shouldersurfing"
        ));

        modContainer.registerConfig(ModConfig.Type.COMMON, SLLibraryConfigFile.SL_COMMON_CONFIG);

        // These resolve to the same relative folders, data_driven/resourcepacks and
        // data_driven/datapacks, that ExternalAssetsAccessorFinder and ExternalDataAccessorFinder
        // scan; those finders log a warning and register nothing when their folder is absent.
        BuildPathOrFile.buildPathFolder(SLLCore.gameDir.resolve("data_driven").resolve("resourcepacks"));
        BuildPathOrFile.buildPathFolder(SLLCore.gameDir.resolve("data_driven").resolve("datapacks"));

        modEventBus.addListener(SLLibrary::validateContracts);
        modEventBus.addListener(SLLibrary::registerPayloads);
        // Until this listener runs, LazyNetworkChannel holds a null registrar, so its
        // registerPacketServer and registerPacketClient must only be called after payload
        // registration has started; its channel is versioned, unlike the registrar in
        // registerPayloads.
        modEventBus.addListener(SLLNPI.LazyNetworkChannel::register);
        // Deferred registers are bound to the mod bus so their entries are created during the
        // loader's registry phase.
        SlLibraryRegistryEffects.REGISTRY.register(modEventBus);
        SlLibraryArgumentTypes.ARGUMENT_TYPES.register(modEventBus);

        // ServerStoppingEvent is a game event, so this listener goes on NeoForge.EVENT_BUS rather
        // than the mod bus.
        NeoForge.EVENT_BUS.addListener(SLLibrary::onServerStopping);

        // Registering a Class object subscribes its static SubscribeEvent methods; no instance of
        // these classes is created.
        NeoForge.EVENT_BUS.register(SLLCore.class);

        NeoForge.EVENT_BUS.register(SLLibraryCommands.class);

        NeoForge.EVENT_BUS.register(PlayerAttackSpeedEvent.class);
        NeoForge.EVENT_BUS.register(PlayerKeyUseInputEvent.class);
        NeoForge.EVENT_BUS.register(OnTargetEvent.class);
        NeoForge.EVENT_BUS.register(ServerStatePlayerHandlerEvent.class);

        // Client-only subscribers are not registered directly; the method reference passes
        // SLLibraryClient to LogicalTasks.run under the LOGICAL_CLIENT and DEPURATE policies,
        // together with a label for the work.
        LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT, ErrorPolicy.DEPURATE, "SL Library - Client", this::SLLibraryClient);
        // This instance is passed on; ShoulderSurfing is never called within this class itself and
        // carries a CompatibilityRun annotation naming a mod id and a version range.
        SLLCore.runCompatibilities(this);
    }

    /**
     * CameraControllerEvent is subscribed last, after the constructor has already set
     * DELEGATE_CAMERA_CONTROL.
     */
    @ErrorHandled
    private void SLLibraryClient() {
        NeoForge.EVENT_BUS.register(SLLibraryCommandsClient.class);

        NeoForge.EVENT_BUS.register(PlayerMovementInputEvent.class);
        NeoForge.EVENT_BUS.register(KeyUseInputEventSync.class);
        NeoForge.EVENT_BUS.register(ParticleTextRenderEvent.class);
        NeoForge.EVENT_BUS.register(CameraControllerEvent.class);
    }

    /**
     * Only sets CameraControllerEvent.SHOULDER_SURFING to true; nothing in this class sets it back
     * to false.
     */
    @ErrorHandled
    @CompatibilityRun(modid = "shouldersurfing", version = ">= 1.21.11-5.0.2")
    private void ShoulderSurfing() {
        CameraControllerEvent.SHOULDER_SURFING = true;
    }

    /**
     * Stops both the LIGHT and HEAVY async executors and both the CLIENT and SERVER tick tasks and
     * coroutines, so client-side task systems are also stopped whenever a server stops, including
     * a server running in the same process as the client.
     */
    public static void onServerStopping(ServerStoppingEvent event) {
        AsyncTaskType.LIGHT.shutDownAsyncExecutor();
        AsyncTaskType.HEAVY.shutDownAsyncExecutor();
        SchedulerTask.shutDownScheduler();
        RunOnceTask.clearOnceTask();
        TickTask.CLIENT.stop();
        TickTask.SERVER.stop();
        Coroutine.CLIENT.stop();
        Coroutine.SERVER.stop();
        DebounceTasks.shutDownDebounce();
    }

    /**
     * Uses a registrar for MODID with no version call, separate from the versioned channel in
     * SLLNPI. Six types are registered with playToServer and six with playToClient; each
     * CTS-prefixed type goes to playToServer and each STC-prefixed one to playToClient.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(MODID);

        // Each handler lambda forwards the packet and the raw IPayloadContext to the type's static
        // handle method, without wrapping it in SLLNPI.NetworkContext.
        registrar.playToServer(
                CTSMessageApplyCooldown.TYPE,
                CTSMessageApplyCooldown.CODEC,
                (packet, context) -> {
                    CTSMessageApplyCooldown.handle(packet, context);
                }
        );

        registrar.playToServer(
                CTSFocalTagSyncPacket.TYPE,
                CTSFocalTagSyncPacket.CODEC,
                (packet, context) -> {
                    CTSFocalTagSyncPacket.handle(packet, context);
                }
        );

        registrar.playToServer(
                CTSParticlePacket.TYPE,
                CTSParticlePacket.CODEC,
                (packet, context) -> {
                    CTSParticlePacket.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCFocalTagSyncPacket.TYPE,
                STCFocalTagSyncPacket.CODEC,
                (packet, context) -> {
                    STCFocalTagSyncPacket.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCParticlePacket.TYPE,
                STCParticlePacket.CODEC,
                (packet, context) -> {
                    STCParticlePacket.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCTextParticlePacket.TYPE,
                STCTextParticlePacket.CODEC,
                (packet, context) -> {
                    STCTextParticlePacket.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCUnFocalTagSyncPacket.TYPE,
                STCUnFocalTagSyncPacket.CODEC,
                (packet, context) -> {
                    STCUnFocalTagSyncPacket.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCTickTask.TYPE,
                STCTickTask.CODEC,
                (packet, context) -> {
                    STCTickTask.handle(packet, context);
                }
        );

        registrar.playToServer(
                CTSTickTask.TYPE,
                CTSTickTask.CODEC,
                (packet, context) -> {
                    CTSTickTask.handle(packet, context);
                }
        );

        registrar.playToClient(
                STCRemoveTagSyncPacket.TYPE,
                STCRemoveTagSyncPacket.CODEC,
                (packet, context) -> {
                    STCRemoveTagSyncPacket.handle(packet, context);
                }
        );

        registrar.playToServer(
                CTSRemoveTagSyncPacket.TYPE,
                CTSRemoveTagSyncPacket.CODEC,
                (packet, context) -> {
                    CTSRemoveTagSyncPacket.handle(packet, context);
                }
        );

        registrar.playToServer(
                CTSUnFocalTagSyncPacket.TYPE,
                CTSUnFocalTagSyncPacket.CODEC,
                (packet, context) -> {
                    CTSUnFocalTagSyncPacket.handle(packet, context);
                }
        );
    }

    public static void validateContracts(FMLCommonSetupEvent event) {
        // Fires during common setup, which the loader runs after mod constructors and registry
        // events, so the registrations above are complete when contracts are validated.
        ExpectedContracts.validateAll();
    }
}
