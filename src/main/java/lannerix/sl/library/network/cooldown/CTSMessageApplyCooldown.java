package lannerix.sl.library.network.cooldown;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Client-to-server request to put the item in the given slot on cooldown.
 *
 * @param slot          the equipment slot holding the item
 * @param cooldownTicks the cooldown length in ticks
 */
public record CTSMessageApplyCooldown(
        EquipmentSlot slot,
        int cooldownTicks
) implements CustomPacketPayload {
    /**
     * This namespace and path identify the payload and must be registered identically on client
     * and server.
     */
    public static final Type<CTSMessageApplyCooldown> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sl_library", "cts_cooldown_applier"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CTSMessageApplyCooldown> CODEC =
            StreamCodec.of(
                    (buf, msg) -> {
                        // Write order must match read order: slot first, then ticks. writeEnum
                        // sends the ordinal, so both sides need the same EquipmentSlot order.
                        buf.writeEnum(msg.slot);
                        buf.writeVarInt(msg.cooldownTicks);
                    },
                    buf -> new CTSMessageApplyCooldown(
                            buf.readEnum(EquipmentSlot.class),
                            buf.readVarInt())
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Applies the cooldown to the item in the sender's slot on the server thread.
     *
     * @param msg     the received message
     * @param context the payload context
     */
    public static void handle(final CTSMessageApplyCooldown msg, final IPayloadContext context) {
        // Deferred to the server main thread because player inventory and cooldowns are touched
        // below.
        context.enqueueWork(() -> {
            final Player sender = context.player();
            if (sender instanceof final ServerPlayer player) {
                final ItemStack stack = player.getItemBySlot(msg.slot);
                // An empty slot or a non-positive tick count is ignored without a reply. Any
                // positive count is accepted.
                if (!stack.isEmpty() && msg.cooldownTicks > 0) {
                    // Cooldowns are keyed by Item, so every stack of that item is affected, not
                    // just this slot.
                    player.getCooldowns().addCooldown(stack.getItem(), msg.cooldownTicks);
                }
            }
        });
    }
}
