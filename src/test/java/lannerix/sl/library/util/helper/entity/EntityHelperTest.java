/*
 * Places entities in a shared host level and checks EntityHelper's targeting. That covers
 * blindness on creatures facing the caster, area functions that pick entities by TargetMethod
 * inside a box and then trim them by distance, the rain check, and the TargetMethod codec. put
 * places entities, and hit collects every entity a helper hands to its callback, so each assertion
 * compares the exact order of visits. After each test, clear removes everything except the host's
 * server player and turns PvP back on, since several tests change both.
 */
package lannerix.sl.library.util.helper.entity;

import static lannerix.sl.library.util.helper.entity.EntityHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;
import example.ExampleHost;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntityHelperTest {
    static ExampleHost host;

    /**
     * Counts as hostile by implementing Enemy; Animal does not, and that difference is what
     * separates HOSTILE from ALL_NO_PLAYER below.
     */
    static class Mob extends LivingEntity implements Enemy {
        Mob(Level level) { super(level); }
    }

    static class Animal extends LivingEntity {
        Animal(Level level) { super(level); }
    }

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("sl"));
    }

    @AfterEach
    void clear() {
        host.level.entities.removeIf(e -> e != host.serverPlayer);
        host.server.pvp = true;
    }

    /**
     * Sets position and yaw before adding the entity, and returns it so the call can be assigned
     * inline.
     */
    static <T extends LivingEntity> T put(T e, double x, double y, double z, float yaw) {
        e.setPos(x, y, z);
        e.setYRot(yaw);
        host.level.addFreshEntity(e);
        return e;
    }

    /**
     * Passes a collecting consumer into the helper call and returns the entities in the order the
     * helper visited them.
     */
    static List<LivingEntity> hit(Consumer<Consumer<LivingEntity>> call) {
        List<LivingEntity> out = new ArrayList<>();
        call.accept(out::add);
        return out;
    }

    @Test
    void blindsOnlyThoseLookingAtThePlayer() {
        ServerPlayer caster = host.serverPlayer; // at the origin; yaw 180 looks toward -Z
        // It is within 8 blocks and inside the 30-degree cone, so it gets blinded; offAxis, at 45
        // degrees, does not.
        Mob looking = put(new Mob(host.level), 0, 0, 5, 200);   // 20 degrees off the line to the caster
        Mob offAxis = put(new Mob(host.level), 0, 0, 6, 225);   // 45 degrees off
        Mob away = put(new Mob(host.level), 0, 0, -5, 180);
        Mob far = put(new Mob(host.level), 0, 0, 20, 180);
        // Yaw 0 faces +Z, straight at the caster at the origin, so with PvP on this player is
        // blinded too.
        ServerPlayer other = put(new ServerPlayer(host.level, "Other"), 0, 0, -5, 0);
        // With range 8 and a 30-degree limit, far at 20 blocks is out of range, away faces away,
        // and the caster is not its own target.
        applyBlindnessToTargets(caster, host.level, 8, 30, 100);
        assertTrue(looking.hasEffect(MobEffects.BLINDNESS));
        assertTrue(other.hasEffect(MobEffects.BLINDNESS));
        for (LivingEntity e : List.of(offAxis, away, far, caster))
            assertFalse(e.hasEffect(MobEffects.BLINDNESS));
        host.server.pvp = false; // players are left out
        // With PvP off the other player drops out, leaving only the mob that looks at the caster.
        assertEquals(List.of(looking), getEntitiesLookingAtPlayer(caster, host.level, 8, 30));
    }

    @Test
    void areaFunctionsFilterByMethodAndTrimToRadius() {
        LivingEntity c = host.serverPlayer;
        Level l = host.level;
        Mob near = put(new Mob(l), 3, 0, 0, 0);
        // Its x and z are each within 5, so the box contains it, but its distance of sqrt(32),
        // about 5.66, is over the radius, so the trim drops it.
        Mob corner = put(new Mob(l), 4, 0, 4, 0); // in the box, 5.66 away
        // This dead mob at distance 1 is not visited by any of the calls below.
        put(new Mob(l), 1, 0, 0, 0).setHealth(0);
        Animal cow = put(new Animal(l), 0, 0, 2, 0);
        Animal cow2 = put(new Animal(l), 0, 0, -2, 0);
        ServerPlayer other = put(new ServerPlayer(host.level, "Other"), -2, 0, 0, 0);
        // Six blocks up lies outside a 5-block box on Y, and beyond any radius used below.
        put(new Mob(l), 0, 6, 0, 0); // straight above
        // HOSTILE keeps only Enemy mobs, and executeFunctionOnEntitiesAABB does not visit the
        // caster itself.
        assertEquals(List.of(near), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.HOSTILE, null, f)));
        assertEquals(List.of(near, cow, cow2), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.ALL_NO_PLAYER, null, f)));
        assertEquals(List.of(near, cow, cow2, other), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.ALL, null, f)));
        // SELECTIVE with cow as the reference yields both Animal instances and nothing else.
        assertEquals(List.of(cow, cow2), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.SELECTIVE, cow, f)));
        // BOTH joins the hostile set with the SELECTIVE matches; with a null reference only the
        // hostile part remains.
        assertEquals(List.of(near, cow, cow2), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.BOTH, cow, f)));
        assertEquals(List.of(near), hit(f -> executeFunctionOnEntitiesAABB(c, l, 5, TargetMethod.BOTH, null, f)));
        // The Excluder variant leaves out the reference entity itself.
        assertEquals(List.of(cow2), hit(f -> executeFunctionOnEntitiesExcluderAABB(c, l, 5, TargetMethod.SELECTIVE, cow, f)));
        // The caster variant visits the caster first under ALL but not under HOSTILE, so the
        // caster passes through the same filter as everyone else.
        assertEquals(List.of(c, near, cow, cow2, other), hit(f -> executeFunctionOnCasterAndEntitiesAABB(c, l, 5, TargetMethod.ALL, null, f)));
        assertEquals(List.of(near), hit(f -> executeFunctionOnCasterAndEntitiesAABB(c, l, 5, TargetMethod.HOSTILE, null, f)));
        // Separate Y radius: the box uses radiusY, the trim still uses radius.
        assertEquals(List.of(near, corner), hit(f -> executeFunctionOnEntitiesAABB(c, l, 7, 2, TargetMethod.HOSTILE, null, f)));
        // A Y radius of 10 reaches the mob above, but its distance of 6 exceeds radius 3; near, at
        // exactly 3, is kept, so the trim is inclusive.
        assertEquals(List.of(near), hit(f -> executeFunctionOnEntitiesAABB(c, l, 3, 10, TargetMethod.HOSTILE, null, f)));
        // Radius 2 keeps everything at exactly 2, which is both cows and the other player, and
        // drops near at 3.
        assertEquals(List.of(c, cow, cow2, other), hit(f -> executeFunctionOnCasterAndEntitiesAABB(c, l, 2, 10, TargetMethod.ALL, null, f)));
        assertEquals(List.of(cow2, other), hit(f -> executeFunctionOnEntitiesExcluderAABB(c, l, 2, 10, TargetMethod.ALL, cow, f)));
        // ALL asks canHarmPlayer only while PvP is on.
        ServerPlayer peaceful = put(new ServerPlayer(host.level, "P") {
            @Override
            public boolean canHarmPlayer(Player p) { return false; }
        }, 0, 0, 0, 0);
        assertEquals(List.of(cow, cow2), hit(f -> executeFunctionOnEntitiesAABB(peaceful, l, 2, TargetMethod.ALL, null, f)));
        host.server.pvp = false;
        // With PvP off, canHarmPlayer is no longer consulted, so both players come back.
        assertEquals(List.of(c, cow, cow2, other), hit(f -> executeFunctionOnEntitiesAABB(peaceful, l, 2, TargetMethod.ALL, null, f)));
    }

    @Test
    void rainAndTargetMethodCodec() {
        // isInRain follows the level's raining flag, which is set directly here.
        host.level.raining = true;
        assertTrue(isInRain(host.serverPlayer));
        host.level.raining = false;
        assertFalse(isInRain(host.serverPlayer));
        assertEquals(new JsonPrimitive("ALL_NO_PLAYER"), TargetMethod.CODEC.encodeStart(JsonOps.INSTANCE, TargetMethod.ALL_NO_PLAYER).getOrThrow());
        assertEquals(TargetMethod.SELECTIVE, TargetMethod.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive("SELECTIVE")).getOrThrow());
        // The codec matches enum names exactly, so lower case and numbers are rejected.
        assertTrue(TargetMethod.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive("selective")).isError());
        assertTrue(TargetMethod.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive(1)).isError());
    }
}
