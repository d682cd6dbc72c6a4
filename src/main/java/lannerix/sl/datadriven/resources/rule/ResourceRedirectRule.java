package lannerix.sl.datadriven.resources.rule;

import net.minecraft.resources.ResourceLocation;

/**
 * Moves resource locations: map is applied to the locations that match.
 */
public interface ResourceRedirectRule {
    boolean matches(ResourceLocation loc);

    ResourceLocation map(ResourceLocation loc);
}
