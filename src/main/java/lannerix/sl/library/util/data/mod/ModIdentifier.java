package lannerix.sl.library.util.data.mod;

import java.util.Optional;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

/**
 * 模组标识符与配置访问工具。
 *
 * <p>封装 NeoForge 模组在运行时的基本元信息操作，包括模组是否加载、
 * ModContainer 获取、事件总线访问、DeferredRegister 创建以及资源路径构造。
 *
 * @apiNote 本类不持有 ModContainer 的引用，所有方法均在调用时通过 ModList 解析。
 */
public record ModIdentifier(String id) {
    /**
     * 构造模组标识符。
     *
     * @param id 模组命名空间 ID，例如 "slslibrary" 或 "minecraft"
     * @throws net.minecraft.ResourceLocationException 当 ID 包含不合法字符时抛出
     */
    public ModIdentifier {
        // Checked here so every instance holds a namespace ResourceLocation accepts, and
        // location() only has to check the path.
        if (!ResourceLocation.isValidNamespace(id))
            throw new ResourceLocationException("Non [a-z0-9._-] character in namespace: " + id);
    }

    /**
     * 从 ModList 中按 ID 取出对应的 ModContainer。
     *
     * @return 包含 ModContainer 的 Optional；未加载时为空
     */
    private Optional<? extends ModContainer> opContainer() {
        // The container is looked up on each call rather than stored, so results follow the
        // ModList as it is when called.
        return ModList.get().getModContainerById(id);
    }

    /**
     * 检查该模组是否已加载。
     *
     * @return true 表示已存在于 ModList 中
     */
    public boolean exists() {
        return opContainer().isPresent();
    }

    /**
     * 取出对应的 ModContainer（未加载时返回 null）。
     *
     * @return ModContainer 或 null
     * */
    public ModContainer container() {
        // Returns null when the mod is not loaded; use requireContainer() where a missing mod must
        // fail at once.
        return opContainer()
                .orElse(null);
    }

    /**
     * 取出对应的 ModContainer（未加载时抛异常）。
     *
     * @return ModContainer
     * @throws IllegalStateException 当该模组未加载时抛出
     */
    public ModContainer requireContainer() {
        return opContainer().orElseThrow(() -> new IllegalStateException("Mod is not loaded: " + id));
    }

    /**
     * 获取该模组的事件总线，用于注册事件监听器。
     *
     * @return 模组的 IEventBus
     * @throws IllegalStateException 当模组未加载时抛出
     */
    public IEventBus eventBus() {
        // Goes through requireContainer(), so a missing mod fails here with its id in the message
        // rather than as a NullPointerException later.
        return requireContainer().getEventBus();
    }

    /**
     * 取出该模组的 ModInfo（未加载时返回 null）。
     *
     * @return ModInfo 或 null
     * */
    public ModInfo getModInfo() {
        // getModInfo() is declared as IModInfo, so this cast throws ClassCastException if a
        // container returns another implementation.
        return (ModInfo) ModList.get().getModContainerById(id)
                .map(ModContainer::getModInfo)
                .orElse(null);
    }

    /**
     * 为自定义注册表创建 DeferredRegister。
     *
     * @param registry 已存在的 Registry 实例
     * @param <T>      注册表元素类型
     * @return 关联该模组的 DeferredRegister
     */
    public <T> DeferredRegister<T> registry(Registry<T> registry) {
        // Only the registry's key is handed on, so the returned register holds no reference to the
        // given Registry instance.
        return DeferredRegister.create(registry.key(), id);
    }

    /**
     * 通过注册表 Key 创建 DeferredRegister。
     *
     * @param registry 注册表的 ResourceKey
     * @param <T>      注册表元素类型
     * @return 关联该模组的 DeferredRegister
     */
    public <T> DeferredRegister<T> registry(ResourceKey<? extends Registry<T>> registry) {
        return DeferredRegister.create(registry, id);
    }

    /**
     * 通过注册表名称创建 DeferredRegister。
     *
     * @param registryName 注册表名称
     * @param <T>          注册表元素类型
     * @return 关联该模组的 DeferredRegister
     */
    public <T> DeferredRegister<T> registry(ResourceLocation registryName) {
        // The name is taken as the name of a registry, e.g. "minecraft:item" becomes the key of
        // the item registry.
        return DeferredRegister.create(ResourceKey.createRegistryKey(registryName), id);
    }

    /**
     * 创建用于物品注册的 DeferredRegister.Items。
     *
     * @return 关联该模组的 Items 注册器
     */
    public DeferredRegister.Items createItems() {
        return DeferredRegister.createItems(id);
    }

    /**
     * 创建用于方块注册的 DeferredRegister.Blocks。
     *
     * @return 关联该模组的 Blocks 注册器
     */
    public DeferredRegister.Blocks createBlocks() {
        return DeferredRegister.createBlocks(id);
    }

    /**
     * 创建用于数据组件注册的 DeferredRegister.DataComponents。
     *
     * @param registryKey DataComponentType 注册表的 ResourceKey
     * @return 关联该模组的 DataComponents 注册器
     */
    public DeferredRegister.DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> registryKey) {
        return DeferredRegister.createDataComponents(registryKey, id);
    }

    /**
     * 构造该模组资源命名空间下的 ResourceLocation。
     *
     * @param path 资源路径
     * @return ResourceLocation，例如 "slslibrary:items/sword"
     * @throws net.minecraft.ResourceLocationException 当路径包含不合法字符时抛出
     */
    public ResourceLocation location(String path) {
        // The namespace was already checked in the constructor. The message carries both parts,
        // e.g. "slslibrary:Items/Sword" fails on its upper-case letters.
        if (!ResourceLocation.isValidPath(path))
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + id + ":" + path);
        return ResourceLocation.fromNamespaceAndPath(id, path);
    }

    /**
     * 返回模组 ID。
     *
     * @return 模组命名空间 ID 字符串
     */
    @Override
    public @NotNull String toString() {
        // Returns the bare id rather than the record form "ModIdentifier[id=...]", so it can be
        // joined straight into strings.
        return id;
    }
}
