// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (the game is not available here): only the members this project calls.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // A single message covers both checks here, while the game's ResourceLocation reports
        // whether the namespace or the path held the bad character.
        if (!isValidNamespace(namespace) || !isValidPath(path))
            throw new ResourceLocationException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        return colon < 0 ? fromNamespaceAndPath("minecraft", location)
                : fromNamespaceAndPath(colon == 0 ? "minecraft" : location.substring(0, colon), location.substring(colon + 1));
    }

    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (ResourceLocationException e) {
            return null;
        }
    }

    public static boolean isValidNamespace(String namespace) {
        return namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
    }

    public static boolean isValidPath(String path) {
        return path.chars().allMatch(c -> c == '/' || c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
