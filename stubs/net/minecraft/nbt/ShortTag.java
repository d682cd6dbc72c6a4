// Stand-in for Minecraft's net.minecraft.nbt.ShortTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private ShortTag(short value) {
        super(value);
    }

    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }
}
