// Stand-in for Minecraft's net.minecraft.world.level.Level (the game is not available here): only the members this project calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/** Holds its entities; there are no blocks, so clip always misses. */
public class Level implements BlockGetter {
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();

    public final boolean isClientSide;
    public final List<Entity> entities = new ArrayList<>();
    public boolean raining;
    /** What addParticle and playSound were given, for the host to read. */
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final RandomSource random = RandomSource.create();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB area) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities)
            if (entity != except && entity.getBoundingBox().intersects(area)) found.add(entity);
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities)
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        return found;
    }

    public BlockHitResult clip(ClipContext context) {
        return new BlockHitResult(context.getTo(), true);
    }

    public boolean isRainingAt(BlockPos pos) {
        // The position is ignored; the game also requires the spot to see the sky, have nothing
        // above it and lie in a biome where it rains.
        return raining;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return REGISTRY_ACCESS;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position, volume, pitch and player are ignored here; on a server the game sends the
        // sound to nearby players except the given one.
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }
}
