// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository (the game is not available here): only the members this project calls.
// The host sets the selected pack ids through the public list.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    public final List<String> selectedIds = new ArrayList<>();

    public Collection<String> getSelectedIds() {
        return selectedIds;
    }
}
