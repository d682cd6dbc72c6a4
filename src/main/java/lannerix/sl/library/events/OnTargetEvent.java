/*
 * Once every third player tick, this casts a ray from the player's eyes up to 13 blocks along the
 * view direction. It picks the nearest living entity the ray passes through that has no block
 * collider in between, and posts events naming it. The tick handler passes the player and level to
 * getEntityTargeted, which scans entities near the ray and calls hasLineOfSight for each candidate
 * hit. When a target is found, a side-specific event (client or server) is posted first, then a
 * side-neutral TargetEvent, all sharing the ATargetEvent fields.
 */
package lannerix.sl.library.events;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class OnTargetEvent {

    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Post event) {
        inPlayerTickEvent(event);
    }

    @ErrorHandled
    public static void inPlayerTickEvent(
        PlayerTickEvent.Post event
    ) {
        // The helper may return null, and the null branch below ends the tick without scanning.
        Player player = PlayerHelper.safeParametricePlayerTickEvent(event);

        // Only scan for a target every third tick
        if (player != null) {
            if (player.tickCount % 3 != 0) return;
        } else {
            return;
        }

        Level level = event.getEntity().level();

        // The cast holds because getEntityTargeted only ever returns a LivingEntity or null.
        LivingEntity target = (LivingEntity) getEntityTargeted(level, player, 13);

        if (target != null) {
            // Side-specific listeners run before the generic TargetEvent listeners for the same
            // target.
            if (level.isClientSide) {
                NeoForge.EVENT_BUS.post(new ClientTargetEvent(player, target));
            } else {
                NeoForge.EVENT_BUS.post(new ServerTargetEvent(player, target));
            }
            NeoForge.EVENT_BUS.post(new TargetEvent(player, target));
        }
    }

    public static Entity getEntityTargeted(
        Level level,
        Player player,
        double maxDistance
    ) {
        if (player == null || level == null) return null;

        Vec3 eyePosition = player.getEyePosition(1.0F);
        Vec3 lookVector = player.getViewVector(1.0F);
        Vec3 endPosition = eyePosition.add(
                lookVector.x * maxDistance,
                lookVector.y * maxDistance,
                lookVector.z * maxDistance
        );

        Entity target = null;
        // Starts at maxDistance, so a hit must be strictly nearer than the ray's end to count;
        // each accepted hit lowers it, which leaves the nearest one.
        double closestDistance = maxDistance;

        // The box spans from the eyes to the ray's end and grows by 2 on every side, so entities
        // whose bounds reach the ray from just outside the segment's box are still listed. The
        // player passed as the excluded entity is left out.
        AABB searchArea = new AABB(eyePosition, endPosition).inflate(2.0);

        for (Entity entity : level.getEntities(player, searchArea)) {
            if (entity == player || !entity.isAlive()) continue;
            
            if (!(entity instanceof LivingEntity)) continue;

            AABB entityBoundingBox = entity.getBoundingBox();

            // Growing each hitbox by 0.3 makes thin or small entities easier to hit with the ray.
            entityBoundingBox = entityBoundingBox.inflate(0.3);

            Optional<Vec3> hitResult = entityBoundingBox.clip(eyePosition, endPosition);

            if (hitResult.isPresent()) {
                // Example: with maxDistance 13, a hit at 8 and then one at 5 each replace the best
                // in turn, ending with the 5-block entity; a later hit at 6 is ignored.
                double distance = eyePosition.distanceTo(hitResult.get());

                if (distance < closestDistance && hasLineOfSight(player, eyePosition, hitResult.get())) {
                    closestDistance = distance;
                    target = entity;
                }
            }
        }

        return target;
    }

    private static boolean hasLineOfSight(Player player, Vec3 start, Vec3 end) {
        if (player == null) return false;

        // Traces only block collision shapes, ignores fluids, and passes the player as the tracing
        // entity.
        BlockHitResult blockHit = player.level().clip(new ClipContext(
                start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // A block hit that lands at or past the end point does not block sight. For example, with
        // start and end 5 blocks apart, a wall hit at 7 still counts as visible, while a wall at 3
        // does not.
        return blockHit.getType() == HitResult.Type.MISS ||
                blockHit.getLocation().distanceTo(start) >= start.distanceTo(end);
    }

    public static class TargetEvent extends ATargetEvent {
        public TargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }

    public static class ServerTargetEvent extends ATargetEvent {
        public ServerTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }

    public static class ClientTargetEvent extends ATargetEvent {
        public ClientTargetEvent(Player player, LivingEntity target) {
            super(player, target);
        }
    }
    
    public static class ATargetEvent extends Event {
        private final Player player;
        private final Level level;
        private final LivingEntity target;

        /**
         * player must be non-null, because its level is read and stored here at construction.
         */
        public ATargetEvent(Player player, LivingEntity target) {
            this.player = player;
            this.level = player.level();
            this.target = target;
        }

        public Player getPlayer() {
            return this.player;
        }

        public Level getLevel() {
            return this.level;
        }

        public LivingEntity getTarget() {
            return this.target;
        }
    }
}
