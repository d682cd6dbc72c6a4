/*
 * Wraps a mod's IModInfo and exposes its mod id and display name.
 */
package lannerix.sl.datadriven.api;

import net.neoforged.neoforgespi.language.IModInfo;

public record DependentMod(IModInfo modInfo) {
    public String modId() {
        return modInfo.getModId();
    }

    public String name() {
        return modInfo.getDisplayName();
    }
}
