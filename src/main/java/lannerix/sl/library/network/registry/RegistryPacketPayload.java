/*
 * Collects packet definitions by id, then binds them all at once to one Forge simple channel.
 * register adds to a pending map until freezeAndBind runs, and after that any further register
 * call throws. Binding sorts the ids by their string form and numbers them from zero. The
 * channel's version string is a hash of the same sorted ids, so two sides with different packet
 * sets refuse each other instead of disagreeing on message numbers. The bound channel is handed to
 * SLLibraryNetwork, which does the sending.
 */
package lannerix.sl.library.network.registry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import lannerix.sl.library.SLLibrary;

public final class RegistryPacketPayload {

    /**
     * Insertion order here has no effect on message ids or on the hash, because both are computed
     * from sorted keys.
     */
    private static final Map<ResourceLocation, PacketPayload<?>> PENDING = new LinkedHashMap<>();

    /**
     * Volatile so that a read outside the synchronized methods sees the change; nothing sets it
     * back to false.
     */
    private static volatile boolean frozen = false;

    private RegistryPacketPayload() {}

    public static synchronized <T> void register(ResourceLocation id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> handlerSide) {
        register(new PacketPayload<>(id, type, encoder, decoder, handlerSide));
    }

    public static synchronized <T> void register(PacketPayload<T> networkType) {
        ResourceLocation id = networkType.id();

        if (frozen) {
            throw new IllegalStateException(
                    "[SL Library] Attempt to registry '" + id + "' after " +
                            "freezing network logging. All logs must occur during " +
                            "FMLCommonSetupEvent."
            );
        }
        // Duplicates are rejected so that each id maps to exactly one message number.
        if (PENDING.containsKey(id)) {
            throw new IllegalStateException("[SL Library] Duplicate Package Resource Location: " +
                    id);
        }
        PENDING.put(id, networkType);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static synchronized void freezeAndBind() {
        // Repeated calls do nothing, so the channel is created and bound only once.
        if (frozen) return;

        // Both predicates accept a remote version only when it equals the local hash, so any
        // difference in the registered ids rejects the connection.
        SimpleChannel channel = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("sl_library", "main"),
            RegistryPacketPayload::currentVersionHash,
            remote -> remote.equals(currentVersionHash()),
            remote -> remote.equals(currentVersionHash())
        );

        // Sorted so both sides assign the same message ids
        List<ResourceLocation> sorted = PENDING.keySet().stream()
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .toList();

        // Numbers run from 0 to n-1 in sorted order; with ids a:x and a:y registered in either
        // order, a:x always gets 0 and a:y gets 1.
        int id = 0;
        for (ResourceLocation rl : sorted) {
            PacketPayload e = PENDING.get(rl);
            bindEntry(channel, id++, e);
        }

        SLLibraryNetwork.setPayloadHandler(channel);
        // Set only after the channel is published, and the whole method holds the class lock, so
        // no register call can slip in between.
        frozen = true;

        SLLibrary.LOGGER.info(
            "[SL Library] Network Froze: {} Packets, Hash {}",
                sorted.size(),
                currentVersionHash()
        );
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void bindEntry(SimpleChannel channel, int id, PacketPayload<?> raw) {

        // The cast ties the wildcard to one type variable, so that type, encoder, decoder and
        // handler reach registerMessage as one consistent T.
        PacketPayload<T> e = (PacketPayload<T>) raw;

        channel.registerMessage(
                id,
                e.type(),
                e.encoder(),
                e.decoder(),
                e.handler()
        );

        SLLibrary.LOGGER.info(
                "[SL Library] Registry Packet {} -> AS {} ({})",
                e.id(),
                id,
                e.type().getSimpleName()
        );
    }

    /**
     * Hashes the sorted id strings with SHA-256 and keeps the first 16 hex characters, which are
     * 64 bits of the digest.
     */
    public static synchronized String currentVersionHash() {
        List<String> ids = PENDING.keySet().stream()
                .map(ResourceLocation::toString)
                .sorted()
                .toList();

        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String s : ids) {
                sha.update(s.getBytes(StandardCharsets.UTF_8));
            }
            return HexFormat.of().formatHex(sha.digest()).substring(0, 16);

        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this path is not expected; the
            // exception is wrapped unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
