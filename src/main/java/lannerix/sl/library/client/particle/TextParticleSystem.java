package lannerix.sl.library.client.particle;

import java.util.ArrayList;
import java.util.List;

/**
 * The live text particles of the client, ticked and drawn by ParticleTextRenderEvent.
 */
public class TextParticleSystem {
    private static final List<TextParticle> PARTICLES = new ArrayList<>();

    public static void addParticle(TextParticle particle) {
        PARTICLES.add(particle);
    }

    /**
     * Ages every particle by one tick and drops those whose lifetime is over.
     */
    public static void tick() {
        PARTICLES.removeIf(TextParticle::tick);
    }

    public static List<TextParticle> getParticles() {
        return PARTICLES;
    }
}
