// Stand-in for Minecraft's net.minecraft.nbt.Tag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;

    byte getId();

    default Tag copy() {
        return this;
    }
}
