// Stand-in for NeoForge's loader class net.neoforged.fml.loading.FMLEnvironment (the loader is not available here): the side, set by the host.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
