/*
 * Mod entry point. The constructor adds three mod-bus listeners, runs the dependent scan,
 * registers the common config and hands client-only event registration to LogicalTasks. The scan
 * in DependencyLoader starts the hash computation whose global hash the client later sends in a
 * HashValidation payload. The server compares that hash with its own in the payload handler.
 * registerPayloads declares that payload as client-to-server only, and SendValidation, registered
 * in the client step here, is the sending side.
 */
package lannerix.sl.datadriven;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.sl.datadriven.api.DependencyLoader;
import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.datadriven.network.SendValidation;
import lannerix.sl.datadriven.resources.register.ExternalAssetsAccessorFinder;
import lannerix.sl.datadriven.resources.register.ExternalDataAccessorFinder;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;

@Mod(SLDataDrivenExtension.MODID)
public final class SLDataDrivenExtension {
    /**
     * Shared logger; DependencyLoader writes its scan, hash and warning messages through it.
     */
    public static final Logger LOGGER = LogManager.getLogger(SLDataDrivenExtension.class);

    public static final String MODID = "sl_data_driven";

    
    public SLDataDrivenExtension(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(SLDataDrivenExtension::registerPayloads);
        modEventBus.addListener(ExternalAssetsAccessorFinder::onAddPackFinders);
        modEventBus.addListener(ExternalDataAccessorFinder::onAddPackFinders);
        
        // Runs during construction, so both dependent lists are filled before the description
        // update it schedules reads them.
        DependencyLoader.scanDependents();
        container.registerConfig(ModConfig.Type.COMMON, SLDataDrivenExtensionConfig.SL_COMMON_CONFIG);


        // Only the event-bus registration of SendValidation goes through the LOGICAL_CLIENT
        // policy; the payload registration listener above is added for both sides.
        LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT, ErrorPolicy.DEPURATE, "SL Data Driven Extension - Client", this::SLDataDrivenExtensionClient);
    }

    private void SLDataDrivenExtensionClient() {
        NeoForge.EVENT_BUS.register(SendValidation.class);
    }


    /**
     * The registrar is keyed by MODID, and playToServer registers HashValidation for the
     * client-to-server direction only, with HashValidation.handle run on receipt.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar payloadRegistrar = event.registrar(MODID);
        payloadRegistrar.playToServer(
                HashValidation.TYPE,
                HashValidation.CODEC,
                (payload, context) -> HashValidation.handle(payload, context)
        );
    }
}
