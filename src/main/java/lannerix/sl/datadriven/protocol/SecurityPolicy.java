/*
 * Decides how the server reacts to a player's configuration check, with each constant giving its
 * own behaviour for executePayload. A true key takes the failure branch: IGNORE does nothing, WARM
 * logs a warning naming the player, and KICK disconnects the player with a styled message. On
 * false, WARM and KICK log that integrity is valid, while IGNORE stays silent. The key must not be
 * null, since WARM and KICK unbox it in their if test.
 */
package lannerix.sl.datadriven.protocol;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.datadriven.exceptions.NoConvergentRuntimeException;

public enum SecurityPolicy {

    IGNORE {
        @Override
        public void executePayload(ServerPlayer sender, Boolean key) {
        }
    }, WARM {
        @Override
        public void executePayload(ServerPlayer sender, Boolean key) {
            // The exception is only built to fill the log message and is never thrown.
            if(key) SLDataDrivenExtension.LOGGER.warn(
                    "Error... {} | From the use: {} configuration",
                    new NoConvergentRuntimeException("Invalid Security Hash"),
                    sender);
            else isValidLog(sender);
        }
    }, KICK {
        @Override
        public void executePayload(ServerPlayer sender, Boolean key) {
            if(key) {
                // The message is red exception text, then white text, then the player's name in
                // aqua, then an italic white explanation appended after the name.
                Component exceptionKey = Component.literal(new NoConvergentRuntimeException("Invalid Security Hash").toString()).withStyle(ChatFormatting.RED)
                        .append(Component.literal("\n\nThe system configuration for the user: ").withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(sender.getScoreboardName()).withStyle(ChatFormatting.AQUA)
                                .append(Component.literal("\n\nIt is not convergent with the existing configurations, values or registry of the system you are trying to access, to avoid bugs or synchronization problems, the user has been kick.\nThis error occurs when using outdated versions or having manually modified internal files.")
                                        .withStyle(ChatFormatting.WHITE, ChatFormatting.ITALIC)));

                // The player is dropped with this message, and the valid-integrity log is skipped.
                sender.connection.disconnect(exceptionKey);
            } else isValidLog(sender);
        }
    };

    public abstract void executePayload(ServerPlayer sender, Boolean key);

    /**
     * Shared by WARM and KICK for the false case, logging the player's scoreboard name.
     */
    private static void isValidLog(ServerPlayer serverPlayer){
        SLDataDrivenExtension.LOGGER.info("System integrity valid for {}; proceeding...", serverPlayer.getScoreboardName());
    }
}
