// Stand-in for Minecraft's net.minecraft.nbt.IntTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int value) {
        super(value);
    }

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }
}
