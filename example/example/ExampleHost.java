// The game's part, done by hand: the game is not available here (stubs/ stands in for it), so this example
// starts the two mods as the game would and runs the commands typed on standard input as an operator.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import lannerix.sl.datadriven.SLDataDrivenExtension;
import lannerix.sl.library.SLLibrary;

public final class ExampleHost {
    public final Dist dist;
    public final List<ModContainer> mods = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer serverPlayer = new ServerPlayer(level, "Dev");
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();

    private ExampleHost(Dist dist) {
        this.dist = dist;
    }

    /** Starts both mods on the given side, in the game's order, with the game dir at {@code gameDir}. */
    public static ExampleHost start(Dist dist, Path gameDir) throws Exception {
        FMLEnvironment.dist = dist;
        FMLPaths.GAMEDIR.path = gameDir.toAbsolutePath().normalize(); // as the game sets it
        ExampleHost host = new ExampleHost(dist);

        // The loader's part: both mods come from one mod file (this build's classes).
        Path modFile = Path.of(SLLibrary.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ModContainer library = ModList.get().add(new ModContainer(new ModInfo(SLLibrary.MODID, "SL Library",
                "1.0.0", "Commands, camera effects, events, networking and sync helpers.", List.of(), modFile)));
        ModContainer dataDriven = ModList.get().add(new ModContainer(new ModInfo(SLDataDrivenExtension.MODID,
                "SL Data Driven Extension", "1.0.0", "External resource and data packs.", List.of(SLLibrary.MODID),
                modFile)));
        host.mods.add(library);
        host.mods.add(dataDriven);
        new SLLibrary(library.getEventBus(), library);
        new SLDataDrivenExtension(dataDriven.getEventBus(), dataDriven);

        // Registries are filled by DeferredRegister.register(bus) in the constructors; then the lifecycle events.
        host.postToMods(new RegisterPayloadHandlersEvent());
        host.postToMods(new FMLCommonSetupEvent());

        // The server starts: the mods' packs and every pack their finders give are selected.
        host.server.packRepository = new PackRepository();
        host.server.packRepository.selectedIds.add("vanilla");
        host.mods.forEach(mod -> host.server.packRepository.selectedIds.add("mod/" + mod.getModId()));
        for (PackType type : PackType.values()) {
            AddPackFindersEvent event = new AddPackFindersEvent(type);
            host.postToMods(event);
            event.sources.forEach(source -> source.loadPacks(pack -> host.server.packRepository.selectedIds.add(pack.getId())));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(host.commands));
        if (dist.isClient()) {
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(host.clientCommands));
        }

        // One player joins; on a client it is this game's own player, which then logs in.
        host.level.addFreshEntity(host.serverPlayer);
        new ServerGamePacketListenerImpl(host.serverPlayer);
        if (dist.isClient()) {
            LocalPlayer player = new LocalPlayer(new ClientLevel());
            Minecraft.getInstance().player = player;
            Minecraft.getInstance().level = (ClientLevel) player.level();
            player.level().addFreshEntity(player);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        }
        return host;
    }

    public void postToMods(net.neoforged.bus.api.Event event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
    }

    /**
     * Runs one typed command as an operator: on a client the client's commands first, as the game does, then the
     * server's. Returns the command's result; a command that does not parse throws.
     */
    public int run(String line) throws CommandSyntaxException {
        CommandSyntaxException clientError = null;
        if (dist.isClient()) {
            try {
                return clientCommands.execute(line, new CommandSourceStack(null, 4));
            } catch (CommandSyntaxException e) {
                clientError = e; // not a client command (or a bad one): the game sends it on to the server
            }
        }
        try {
            return commands.execute(line, new CommandSourceStack(server, 4));
        } catch (CommandSyntaxException e) {
            throw clientError == null || clientError.getMessage().startsWith("Unknown") ? e : clientError;
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO"); // the mods' log lines show, as in the game's log
        Dist dist = args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Path gameDir = Files.createDirectories(Path.of(args.length > 1 ? args[1] : "run"));
        ExampleHost host = start(dist, gameDir);
        System.out.println("Started " + host.mods.size() + " mods on " + dist + " in " + FMLPaths.GAMEDIR.get()
                + "; type commands, end with end of input.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                System.out.println("> " + line + " -> " + host.run(line.trim()));
            } catch (CommandSyntaxException e) {
                System.out.println("> " + line + " -> " + e.getMessage());
            }
        }
        System.exit(0);
    }
}
