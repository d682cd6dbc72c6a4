package lannerix.sl.library.util.data.mod;

import java.util.LinkedHashSet;
import java.util.Set;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * 模组依赖关系收集器。
 *
 * <p>通过 NeoForge 的 {@link ModList} API，递归收集模组的完整依赖树和被依赖树。
 * 支持沿依赖方向（依赖树）和反向方向（被依赖树）两套独立的遍历操作。
 *
 * @apiNote 使用已访问集合防止循环，结果集为按发现顺序排列的 {@link LinkedHashSet}。
 */
public class ModInfoCollector {
    /**
     * 收集指定模组的完整依赖树（含传递依赖）。
     *
     * <p>递归沿依赖方向遍历，收集所有直接或间接被根模组依赖的模组 ID。
     * 包含传递依赖（A 依赖 B，B 依赖 C，则结果包含 A、B、C）。
     *
     * @param root 根模组 ID
     * @return 包含该模组所有依赖的模组 ID 集合（顺序按发现顺序）
     *
     * @see #collectDepsRecursive(String, Set)
     */
    public static Set<String> collectDependencies(String root) {
        Set<String> result = new LinkedHashSet<>();
        // The root itself is included when loaded; an unloaded root gives an empty set.
        collectDepsRecursive(root, result);
        return result;
    }

    /**
     * 收集所有直接或间接依赖于指定模组的被依赖树。
     *
     * <p>遍历 ModList 中所有模组的依赖关系，找出所有直接或间接依赖
     * 目标模组的模组。结果包含目标模组本身。
     *
     * @param base 目标模组 ID
     * @return 包含所有依赖于该模组的模组 ID（含目标模组自身）
     *
     * @see #collectDependentsRecursive(String, Set)
     */
    public static Set<String> collectDependents(String base) {
        Set<String> result = new LinkedHashSet<>();
        collectDependentsRecursive(base, result);
        return result;
    }

    /**
     * 递归沿依赖方向收集模组依赖树。
     *
     * <p>从根模组开始，通过 ModInfo 的依赖信息递归遍历，将所有可达的模组 ID
     * 添加到结果集中。仅处理已加载的模组。
     *
     * @param modid 当前遍历的模组 ID
     * @param acc   收集结果的可变集合
     */
    public static void collectDepsRecursive(String modid, Set<String> acc) {
        // Unloaded mods are neither recorded nor followed, so absent optional dependencies drop
        // out. The contains check ends cycles such as A -> B -> A.
        if (!ModList.get().isLoaded(modid) || acc.contains(modid)) return;
        // Added before recursing so that a cycle leading back here returns at once.
        acc.add(modid);
        ModInfo mod = (ModInfo) ModList.get().getModContainerById(modid)
                .map(ModContainer::getModInfo)
                .orElse(null);
        if (mod == null)
            return;
        mod.getDependencies().forEach(dep ->
                collectDepsRecursive(dep.getModId(), acc)
        );
    }

    /**
     * 递归反向方向收集被依赖树。
     *
     * <p>从目标模组开始，遍历所有模组的依赖声明，找出直接或间接
     * 依赖当前模组 modid 的所有模组。使用大小写不敏感的 ID 匹配。
     *
     * @param modid 当前遍历的模组 ID（被依赖方）
     * @param acc   收集结果的可变集合
     */
    public static void collectDependentsRecursive(String modid, Set<String> acc) {
        // There is no loaded check here, so the base id is always in the result even when that mod
        // is not loaded.
        if (acc.contains(modid)) return;
        acc.add(modid);
        // Each step scans every mod, so the cost grows with the number of mods times the number of
        // dependents found.
        for (final IModInfo info : ModList.get().getMods()) {
            final boolean depends = info.getDependencies().stream()
                    .anyMatch(dep -> dep.getModId().equalsIgnoreCase(modid));

            if (depends)
                collectDependentsRecursive(info.getModId(), acc);
        }
    }
}
