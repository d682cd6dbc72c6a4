// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (the game is not available here): only the members this project calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;

    NumericTag(Number value) {
        this.value = value;
    }

    public byte getAsByte() {
        return value.byteValue();
    }

    public short getAsShort() {
        return value.shortValue();
    }

    /**
     * Fractions truncate toward zero here (-1.5 gives -1); the game's float and double tags floor
     * them (-2).
     */
    public int getAsInt() {
        return value.intValue();
    }

    public long getAsLong() {
        return value.longValue();
    }

    public float getAsFloat() {
        return value.floatValue();
    }

    public double getAsDouble() {
        return value.doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((NumericTag) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
