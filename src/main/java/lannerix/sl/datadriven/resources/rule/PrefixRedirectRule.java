/*
 * Moves locations in one namespace whose path starts with prefix into targetNamespace, keeping the
 * whole path, prefix included: with prefix mobs/, ns:mobs/zombie becomes target:mobs/zombie.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public record PrefixRedirectRule(
        String namespace,
        String prefix,
        String targetNamespace
) implements ResourceRedirectRule {

    @Override
    public boolean matches(ResourceLocation loc) {
        // An empty prefix matches every path in the namespace, because startsWith("") is true.
        return loc.getNamespace().equals(namespace) && loc.getPath().startsWith(prefix);
    }

    @Override
    public ResourceLocation map(ResourceLocation loc) {
        return ResourceLocation.fromNamespaceAndPath(targetNamespace, loc.getPath());
    }
}
