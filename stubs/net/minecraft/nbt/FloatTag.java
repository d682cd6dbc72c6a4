// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float value) {
        super(value);
    }

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }
}
