// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(value);
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }
}
