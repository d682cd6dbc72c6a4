// Stand-in for Minecraft's net.minecraft.server.packs.metadata.MetadataSectionSerializer (the game is not available here): only the members this project calls.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T> {
    String getMetadataSectionName();

    T fromJson(JsonObject json);
}
