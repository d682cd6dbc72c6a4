/*
 * Maps any resource location whose namespace equals from to the same path under namespace to, so
 * from:a/b becomes to:a/b.
 */
package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

public record NamespaceRedirectRule(String from, String to) implements ResourceRedirectRule {

    @Override
    public boolean matches(ResourceLocation loc) {
        return loc.getNamespace().equals(from);
    }

    @Override
    public ResourceLocation map(ResourceLocation loc) {
        return ResourceLocation.fromNamespaceAndPath(to, loc.getPath());
    }
}
