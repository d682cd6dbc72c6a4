package lannerix.sl.library.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.util.data.mod.ModInfoCollector;

/**
 * Command handler responsible for registering and executing
 * SL Library related commands.
 *
 * <p>
 * Provides utilities to reload mod resources, either for a single
 * mod or along its dependency tree.
 * </p>
 *
 * <p>
 * Requires permission level 2.
 * </p>
 *
 */
public class SLLibraryCommands {

    /**
     * Registers SL Library commands when the command registration event is fired.
     *
     * @param event command registration event
     */
    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event) {
        final CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        register(dispatcher);
    }

    /**
     * Registers SL Library commands inside the provided dispatcher.
     *
     * @param dispatcher command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root "sl" node, so every subcommand below it requires
        // level 2. Each "modid" argument takes a quoted string or a single unquoted word. The
        // suggestions list loaded mod ids, but any text is accepted and is checked when the
        // command runs.
        dispatcher.register(
                Commands.literal("sl")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("library")
                                .then(Commands.literal("reload")

                                        .then(Commands.literal("mod")
                                                .then(Commands.argument("modid",
                                                                StringArgumentType.string())
                                                        .suggests(
                                                                SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)

                                                        .executes(ctx -> reloadSingle(
                                                                ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "modid")))))

                                        .then(Commands.literal("mod-tree")
                                                .then(Commands.argument("modid",
                                                                StringArgumentType.string())
                                                        .suggests(
                                                                SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)

                                                        .executes(ctx -> reloadTree(
                                                                ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "modid")))))

                                        .then(Commands.literal("mod-root")
                                                .then(Commands.argument("modid",
                                                                StringArgumentType.string())
                                                        .suggests(
                                                                SLLibraryCommandsProviders.MOD_ID_TYPE_SUGGESTIONS)

                                                        .executes(ctx -> reloadRoot(
                                                                ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "modid")))))
                                )));
    }

    /**
     * Reloads resources only for a single mod.
     *
     * @param source command source
     * @param modid mod identifier
     * @return command result code
     */
    private static int reloadSingle(CommandSourceStack source, String modid) {
        MinecraftServer server = source.getServer();

        // Passing true also broadcasts these messages to other operators. The suppliers build the
        // text only when it is actually sent.
        source.sendSuccess(() ->
                        Component.literal("trying to reload repositories for: " + modid)
                                .withStyle(ChatFormatting.YELLOW),
                true);

        // Only an id known to the mod loader, with a selected pack, is reloaded; any other id
        // returns 0, so the command counts as failed.
        if (ModList.get().isLoaded(modid) && reloadModResources(server, modid)) {
            source.sendSuccess(() ->
                            Component.literal("Mod: " + modid + ", reloaded successfully")
                                    .withStyle(ChatFormatting.GREEN),
                    true);

            return 1;
        }

        // This rejection is broadcast in the same way as the messages above.
        source.sendSuccess(() ->
                        Component.literal("Mod: " + modid + ", out of range")
                                .withStyle(ChatFormatting.RED),
                true);

        return 0;
    }

    /**
     * Reloads repositories starting from the root of a dependency tree.
     *
     * @param source command source
     * @param root root mod identifier
     * @return number of reloaded mods
     */
    private static int reloadRoot(CommandSourceStack source, String root) {
        source.sendSuccess(() ->
                        Component.literal("Trying to reload repository root for: " + root)
                                .withStyle(ChatFormatting.YELLOW),
                true);

        if (!ModList.get().isLoaded(root)) {
            source.sendFailure(
                    Component.literal("Mod: " + root + ", out of range.")
                            .withStyle(ChatFormatting.RED));

            return 0;
        }

        // The size of this set is returned as the command result, whether or not the set contains
        // the root itself.
        final Set<String> mods = ModInfoCollector.collectDependencies(root);

        if (!reloadModResourcesBatch(source.getServer(), mods)) {
            source.sendFailure(Component.literal("Mod: " + root + ", out of range.").withStyle(ChatFormatting.RED));
            return 0;
        }

        source.sendSuccess(() ->
                        formatReloadMessage(root, mods, true),
                true);

        return mods.size();
    }

    /**
     * Reloads repositories starting from a dependency tree node.
     *
     * @param source command source
     * @param tree mod identifier of the tree root
     * @return number of reloaded mods
     */
    private static int reloadTree(CommandSourceStack source, String tree) {
        source.sendSuccess(() ->
                        Component.literal("Trying to reload repository tree for: " + tree)
                                .withStyle(ChatFormatting.YELLOW),
                true);

        if (!ModList.get().isLoaded(tree)) {
            source.sendFailure(
                    Component.literal("Mod: " + tree + ", out of range.")
                            .withStyle(ChatFormatting.RED));

            return 0;
        }

        // This collects the mods that depend on the given one, while reloadRoot collects its
        // dependencies. The label in the final message follows the same split.
        final Set<String> mods = ModInfoCollector.collectDependents(tree);

        if (!reloadModResourcesBatch(source.getServer(), mods)) {
            source.sendFailure(Component.literal("Mod: " + tree + ", out of range.").withStyle(ChatFormatting.RED));
            return 0;
        }

        source.sendSuccess(() ->
                        formatReloadMessage(tree, mods, false),
                true);

        return mods.size();
    }

    /**
     * Reloads resources for a single pack/mod.
     *
     * @param server Minecraft server
     * @param modid mod identifier
     * @return whether a selected pack matched and was reloaded
     */
    private static boolean reloadModResources(MinecraftServer server, String modid) {
        final PackRepository packRepository = server.getPackRepository();
        // Working on a copy keeps the list edits below off the repository's own collection.
        final List<String> activePacks = new ArrayList<>(packRepository.getSelectedIds());

        String targetPack = null;
        int packIndex = -1;

        for (int i = 0; i < activePacks.size(); i++) {
            String id = activePacks.get(i);

            // The match is a case-insensitive substring test, and the first selected pack in order
            // wins. For example, modid "sl" matches any pack id that contains "sl".
            if (id.toLowerCase().contains(modid.toLowerCase())) {
                targetPack = id;
                packIndex = i;
                break;
            }
        }

        // When no pack matches, only a warning is logged and nothing is reloaded.
        if (packIndex == -1) {
            SLLibrary.LOGGER.warn(
                    "[Commands] Pack not found for modid: {}",
                    modid);
            return false;
        }

        SLLibrary.LOGGER.info(
                "[Commands] Reloading repositories for: {}",
                targetPack);

        activePacks.remove(packIndex);
        activePacks.add(packIndex, targetPack);

        // The full selected list is passed, so the reload covers every selected pack, not just the
        // matched one. The returned future is not awaited, so the caller's success message can
        // appear before the reload finishes.
        server.reloadResources(activePacks);
        return true;
    }

    /**
     * Reloads resources for multiple mods at once.
     *
     * @param server Minecraft server
     * @param modids mod identifiers
     * @return whether any selected pack matched and was reloaded
     */
    private static boolean reloadModResourcesBatch(MinecraftServer server, Collection<String> modids) {
        final PackRepository packRepository = server.getPackRepository();

        final List<String> activePacks = new ArrayList<>(packRepository.getSelectedIds());

        // Positions are recorded from the original order, before any edits to the new list.
        final Map<String, Integer> packPositions = new HashMap<>();

        for (int i = 0; i < activePacks.size(); i++) {
            packPositions.put(activePacks.get(i), i);
        }

        // This set keeps insertion order. Duplicate mod ids, or two mods matching the same pack,
        // produce a single entry, and the log lists packs in the order the mod ids arrived.
        final Set<String> targetPacks = new LinkedHashSet<>();

        for (String modid : modids) {
            for (String id : activePacks) {
                if (id.toLowerCase().contains(modid.toLowerCase())) {
                    targetPacks.add(id);
                    break;
                }
            }
        }

        // If no mod id matched, both the log line and the reload are skipped.
        if (targetPacks.isEmpty()) return false;

        final List<String> newPackOrder = new ArrayList<>(activePacks);

        for (String id : targetPacks) {
            if (ModList.get().isLoaded(id)) {
                int index = packPositions.getOrDefault(id, -1);

                if (index != -1) {
                    newPackOrder.remove(index);
                    newPackOrder.add(index, id);
                }
            }
        }

        SLLibrary.LOGGER.info(
                "[Commands] Reloading repositories sets for: {}",
                targetPacks);

        server.reloadResources(newPackOrder);
        return true;
    }

    /**
     * Formats a reload message shown in the command output.
     *
     * @param root root mod identifier
     * @param mods affected mods
     * @param isRoot whether the operation used dependency root reloading
     * @return formatted component message
     */
    private static Component formatReloadMessage(String root, Set<String> mods, boolean isRoot) {
        // The root is dropped so it is not listed twice. If it was the only entry, the message
        // ends after the root name.
        final Set<String> others = new LinkedHashSet<>(mods);
        others.remove(root);

        // isRoot is true for reloadRoot, which collected dependencies, and false for reloadTree,
        // which collected dependents.
        final String label = isRoot ? "dependencies" : "dependents";

        final MutableComponent mainMessage =
                Component.literal("Loaded repository for ")
                        .withStyle(ChatFormatting.GREEN);

        mainMessage.append(
                Component.literal(root)
                        .withStyle(ChatFormatting.DARK_GREEN));

        if (!others.isEmpty()) {
            mainMessage.append(
                    Component.literal(" and its " + label)
                            .withStyle(ChatFormatting.GREEN));

            mainMessage.append(
                    Component.literal(": [")
                            .withStyle(ChatFormatting.GREEN));

            mainMessage.append(
                    Component.literal(String.join(", ", others))
                            .withStyle(ChatFormatting.AQUA));

            mainMessage.append(
                    Component.literal("]")
                            .withStyle(ChatFormatting.GREEN));
        }

        return mainMessage;
    }
}
