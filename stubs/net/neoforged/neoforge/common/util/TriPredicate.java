// Stand-in for NeoForge's net.neoforged.neoforge.common.util.TriPredicate (NeoForge is not available here): only the members this project calls.
package net.neoforged.neoforge.common.util;

@FunctionalInterface
public interface TriPredicate<T, U, V> {
    boolean test(T t, U u, V v);
}
