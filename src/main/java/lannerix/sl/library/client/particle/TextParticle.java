package lannerix.sl.library.client.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

/**
 * A text shown at a fixed position for lifetime ticks. A null scale draws at the default size.
 */
public class TextParticle {
    public final double x;
    public final double y;
    public final double z;
    public final Component text;
    public final int color;
    public final int lifetime;
    @Nullable
    public final Float scale;
    public int age;

    public TextParticle(ClientLevel level, double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
        this.scale = scale;
    }

    /**
     * Ages the particle by one tick and tells whether its lifetime is over.
     */
    public boolean tick() {
        return ++age >= lifetime;
    }
}
