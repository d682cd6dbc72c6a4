// Stand-in for Minecraft's net.minecraft.nbt.LongTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long value) {
        super(value);
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }
}
