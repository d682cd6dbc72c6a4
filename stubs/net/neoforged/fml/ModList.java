// Stand-in for NeoForge's loader class net.neoforged.fml.ModList (the loader is not available here): only the members this project calls.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

/** The loaded mods, added by the host. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public ModContainer add(ModContainer container) {
        containers.put(container.getModId(), container);
        return container;
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public List<IModInfo> getMods() {
        return containers.values().stream().map(ModContainer::getModInfo).toList();
    }
}
