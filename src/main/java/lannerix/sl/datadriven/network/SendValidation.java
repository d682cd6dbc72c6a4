/*
 * When the local player logs in to a server, sends this client's global hash in a HashValidation
 * payload so the server can compare it with its own.
 */
package lannerix.sl.datadriven.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import lannerix.sl.datadriven.integrity.IntegrityManager;
import lannerix.sl.library.SLLNPI;

public class SendValidation {

    @SubscribeEvent
    public static void atClientLogging(ClientPlayerNetworkEvent.LoggingIn event) {
        SLLNPI.sendToServer(new HashValidation(IntegrityManager.getGlobalHash()));
    }
}
