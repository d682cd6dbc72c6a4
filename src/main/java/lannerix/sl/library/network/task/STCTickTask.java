/*
 * Network payload that mirrors the other tick-task payload but starts its task on TickTask.CLIENT.
 * On the sending side it holds an id and a writer that appends the task's data right after the id.
 * The task is null there. On arrival, decode reads the id and lets TickTaskRegistry.get consume
 * the rest of the buffer to build the task. handle queues the start for the main thread.
 */
package lannerix.sl.library.network.task;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.library.execution.task.ITickTask;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.execution.task.TickTaskRegistry;

public record STCTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter, ITickTask tickEvent) implements CustomPacketPayload {

    public STCTickTask(String eventId, Consumer<FriendlyByteBuf> dataWriter) {
        this(eventId, dataWriter, null);
    }

    public static final Type<STCTickTask> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sl_library", "stc_tick_task")
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void encode(FriendlyByteBuf buffer, STCTickTask packet) {
        buffer.writeUtf(packet.eventId);
        // The writer's output has no length prefix, so it must match, byte for byte, what the
        // registry reads back for this id.
        packet.dataWriter.accept(buffer);
    }

    public static STCTickTask decode(FriendlyByteBuf buffer) {
        String id = buffer.readUtf();
        ITickTask event = TickTaskRegistry.get(id, buffer);

        // The receiving side never re-encodes, so the writer here is an empty lambda.
        return new STCTickTask(id, data -> {}, event);
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, STCTickTask> CODEC = StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
    );

    public static void handle(STCTickTask packet, IPayloadContext context) {
        // The start runs through the context's work queue on the main thread. It is skipped when
        // the registry returned null.
        context.enqueueWork(() -> {
            if (packet.tickEvent != null) {
                TickTask.CLIENT.start(packet.tickEvent);
            }
        });
    }
}
