package lannerix.sl.library.util.helper.commands;

import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;
import java.util.function.Function;

/**
 * 命令参数可选获取辅助器。
 *
 * <p>为 Brigadier 命令系统提供安全的参数获取包装方法。可选参数未在本次调用中
 * 出现时，提供默认值回退能力，避免直接获取时抛出异常。
 */
public class ArgumentsTypeHelper {
    /**
     * 从命令上下文中安全获取参数值（getter 形式）。
     *
     * <p>通过命令节点名称匹配判断参数是否存在，存在则调用 getter 获取，
     * 否则返回默认值。
     *
     * @param ctx      命令上下文
     * @param name     参数名称
     * @param getter   参数获取函数
     * @param fallback 参数不存在时的默认值
     * @param <S>      命令源类型
     * @param <T>      参数值类型
     * @return 参数值或默认值
     */
    public static <S, T> T getArgumentOrDefault(
            CommandContext<S> ctx,
            String name,
            Function<CommandContext<S>, T> getter,
            T fallback
    ) {
        // Presence is judged by node name along the parsed path, so the getter runs only when it
        // will find the argument and never throws for a missing one.
        boolean exists = ctx.getNodes().stream()
                .anyMatch(n -> n.getNode().getName().equals(name));

        return exists ? getter.apply(ctx) : fallback;
    }

    /**
     * 从命令上下文中安全获取参数值（类型提取形式）。
     *
     * <p>通过命令节点名称匹配判断参数是否存在，存在则按给定类型取出参数值，
     * 否则返回默认值。
     *
     * @param ctx      命令上下文
     * @param name     参数名称
     * @param type     参数值的类型
     * @param fallback 参数不存在时的默认值
     * @param <T>      参数值类型
     * @return 参数值或默认值
     */
    public static <T> T getArgumentOrDefault(
            CommandContext<?> ctx,
            String name,
            Class<T> type,
            T fallback
    ) {
        // Brigadier's getArgument still throws IllegalArgumentException when the stored value is
        // not of the given type.
        if (hasntArgument(ctx, name)) {
            return fallback;
        }
        return ctx.getArgument(name, type);
    }

    /**
     * 以 Optional 形式从命令上下文中安全获取参数值。
     *
     * <p>参数不存在时返回 {@link Optional#empty()}，存在时返回 {@link Optional#of(Object)}。
     *
     * @param ctx  命令上下文
     * @param name 参数名称
     * @param type 参数类型
     * @param <T>  参数值类型
     * @return 包含参数值的 Optional，或 empty
     *
     * @see #getArgumentOrDefault(CommandContext, String, Class, Object)
     */
    public static <T> Optional<T> getOptionalArgument(
            CommandContext<?> ctx,
            String name,
            Class<T> type
    ) {
        if (hasntArgument(ctx, name)) {
            return Optional.empty();
        }
        // Optional.of throws NullPointerException on a null value rather than returning empty.
        return Optional.of(ctx.getArgument(name, type));
    }

    /**
     * 检查命令上下文中是否存在指定参数。
     *
     * <p>通过遍历命令节点名称进行精确匹配，仅判断参数节点是否存在。
     *
     * @param ctx  命令上下文
     * @param name 参数名称
     * @return 参数节点是否存在
     *
     * @see #hasntArgument(CommandContext, String)
     */
    public static boolean hasArgument(CommandContext<?> ctx, String name) {
        // A literal node whose text equals the name also counts, since both node kinds are
        // compared only by name.
        return ctx.getNodes().stream()
                .anyMatch(n -> n.getNode().getName().equals(name));
    }

    /**
     * 检查命令上下文中是否不存在指定参数。{@link #hasArgument(CommandContext, String)} 的取反。
     *
     * @param ctx  命令上下文
     * @param name 参数名称
     * @return 参数节点是否不存在
     */
    public static boolean hasntArgument(CommandContext<?> ctx, String name) {
        return !hasArgument(ctx, name);
    }
}
