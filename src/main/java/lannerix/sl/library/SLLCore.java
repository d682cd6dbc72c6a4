package lannerix.sl.library;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;
import lannerix.sl.library.execution.task.TickTask;

/**
 * Game paths, loaded-mod checks, the {@link CompatibilityRun} reader and the tick handlers that
 * drive the {@link TickTask} runners. Registered as a class on the game bus, so only its static
 * {@code @SubscribeEvent} methods are subscribed.
 */
public final class SLLCore {

    private SLLCore() { }

    /**
     * The game directory, read once when this class is first used.
     */
    public static final Path gameDir = FMLPaths.GAMEDIR.get();

    /**
     * Checks whether any of the given mods is loaded.
     *
     * @param modIds the mod ids to look for.
     * @return {@code true} if at least one of them is loaded.
     */
    public static boolean getIfExist(List<String> modIds) {
        return modIds.stream().anyMatch(ModList.get()::isLoaded);
    }

    /**
     * Runs each {@link CompatibilityRun} method declared by the mod object's class whose mod is
     * loaded at a version the annotation accepts. Each one runs under the RESIST and DEPURATE
     * policies, so a failure is tracked like any other task.
     *
     * @param mod the mod object whose methods are run.
     */
    public static void runCompatibilities(Object mod) {
        for (Method method : mod.getClass().getDeclaredMethods()) {
            CompatibilityRun run = method.getAnnotation(CompatibilityRun.class);
            if (run == null) continue;

            boolean matches = ModList.get().getModContainerById(run.modid())
                    .map(container -> satisfies(container.getModInfo().getVersion(), run.version()))
                    .orElse(false);
            if (!matches) continue;

            method.setAccessible(true);
            ExecutionTasks.run(ExecutionPolicy.RESIST, ErrorPolicy.DEPURATE,
                    "Compatibility Run - " + run.modid(), () -> method.invoke(mod));
        }
    }

    /**
     * The requirement is an operator, a space and a maven version, e.g. {@code ">= 1.2.0"}. Versions
     * are ordered as ExpectedContracts orders them. An unknown operator matches nothing.
     */
    private static boolean satisfies(ArtifactVersion actual, String requirement) {
        String[] parts = requirement.trim().split("\\s+", 2);
        int comparison = actual.compareTo(new DefaultArtifactVersion(parts[1]));

        return switch (parts[0]) {
            case ">=" -> comparison >= 0;
            case ">" -> comparison > 0;
            case "<=" -> comparison <= 0;
            case "<" -> comparison < 0;
            case "=", "==" -> comparison == 0;
            default -> false;
        };
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        TickTask.SERVER.tick();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        TickTask.CLIENT.tick();
    }
}
