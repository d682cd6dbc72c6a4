package lannerix.sl.library.events;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import lannerix.sl.library.events.OnTargetEvent.ATargetEvent;
import lannerix.sl.library.events.PlayerAttackSpeedEvent.AttackSpeedEvent;
import lannerix.sl.library.registry.SlLibraryRegistryEffects;

/**
 * Tests three player behaviours: a target event for the nearest living entity along the player's
 * look ray, an attack-speed event that sets speed through one attribute modifier, and registry
 * effects that cancel damage, totem, block, interaction and teleport events. start() registers
 * listeners once: target events go into targets, and attack-speed events bump a counter and call
 * onSpeed. Each test swaps onSpeed to script its own handler. tick() posts a post-tick for a
 * player and returns each recorded event as "ClassName:targetZ", so the z position identifies
 * which entity was picked.
 */
class PlayerEventsTest {
    static ExampleHost host;
    static final List<ATargetEvent> targets = new ArrayList<>();
    /**
     * Reassigned by each test to act on the event; the static listener from start() always calls
     * the current value.
     */
    static Consumer<AttackSpeedEvent> onSpeed = e -> {};
    static int speedEvents;

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start(Dist.CLIENT, Files.createTempDirectory("sl"));
        for (Class<? extends ATargetEvent> type : List.of(OnTargetEvent.ClientTargetEvent.class,
                OnTargetEvent.ServerTargetEvent.class, OnTargetEvent.TargetEvent.class))
            NeoForge.EVENT_BUS.addListener(type, targets::add);
        NeoForge.EVENT_BUS.addListener(AttackSpeedEvent.class, e -> { speedEvents++; onSpeed.accept(e); });
    }

    static LivingEntity living(Level level, double z) {
        LivingEntity entity = new LivingEntity(level);
        entity.setPos(0, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static List<String> tick(Player player) {
        targets.clear();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        return targets.stream().map(e -> e.getClass().getSimpleName() + ":" + e.getTarget().getZ()).toList();
    }

    @Test
    void targetIsNearestLivingEntityUnderCrosshairEveryThirdTick() {
        Player player = host.serverPlayer;
        // At z 14 the entity is beyond the 13-block reach, so no event is posted.
        living(host.level, 14); // past 13 blocks
        assertEquals(List.of(), tick(player));
        Entity block = new Entity(host.level); // not living: skipped
        block.setPos(0, 0, 2);
        host.level.addFreshEntity(block);
        living(host.level, 3).setHealth(0); // dead: skipped
        living(host.level, 4).setPos(1.2, 0, 4); // beside the ray
        living(host.level, 5).setPos(0.55, 0, 5); // grazes the ray: within the 0.3 margin
        living(host.level, 8);
        // The hit at z 5 beats the one at z 8 by distance; the entities at z 2, 3 and 4 are
        // skipped. A server player gets only the server event and the generic one.
        assertEquals(List.of("ServerTargetEvent:5.0", "TargetEvent:5.0"), tick(player));
        assertSame(player, targets.get(1).getPlayer());
        assertSame(host.level, targets.get(1).getLevel());
        // Tick 1 is not an eligible tick, so even a valid target gives nothing.
        player.tickCount = 1;
        assertEquals(List.of(), tick(player));
        // Tick 3 is eligible, so the empty result comes from the turned-away yaw alone.
        player.tickCount = 3;
        player.setYRot(180); // looking away
        assertEquals(List.of(), tick(player));
        player.setYRot(0);
        player.spectator = true;
        assertEquals(List.of(), tick(player));
        player.spectator = false;

        Player local = Minecraft.getInstance().player;
        // The local player is added to its client level, where the entity at z 6 is the only
        // candidate, so the client-side event is posted.
        local.level().addFreshEntity(local);
        living(local.level(), 6);
        assertEquals(List.of("ClientTargetEvent:6.0", "TargetEvent:6.0"), tick(local));
    }

    @Test
    void attackSpeedIsChangedThroughOneModifier() {
        Player player = host.serverPlayer;
        var speed = player.getAttribute(Attributes.ATTACK_SPEED);
        speedEvents = 0;
        onSpeed = e -> e.setAttackSpeed(10);
        // Both the pre and the post tick post the event, and setting 10 gives an attribute value
        // of exactly 10.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        assertTrue(speedEvents > 0);
        assertEquals(10, speed.getValue(), 1e-9);
        int pre = speedEvents;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertTrue(speedEvents > pre);
        assertEquals(10, speed.getValue(), 1e-9);

        onSpeed = e -> {
            assertEquals(4, e.getBaseAttackSpeed(), 1e-9);
            e.modifiedAttackSpeed(0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            // The base is 4; ADD_MULTIPLIED_BASE with 0.5 adds 2, giving 6. A second call replaces
            // the modifier rather than adding another 2.
            e.modifiedAttackSpeed(0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE); // replaces, no stacking
        };
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        assertEquals(6, speed.getValue(), 1e-9);
        onSpeed = e -> {};
        // A handler that changes nothing leaves no modifier behind, so the value falls back to the
        // base 4.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player)); // each event clears the modifier
        assertEquals(4, speed.getValue(), 1e-9);

        speedEvents = 0;
        // Health is restored straight after so the shared server player stays usable for other
        // tests.
        player.setHealth(0); // invalid players get no event
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        player.setHealth(20);
        assertEquals(0, speedEvents);
    }

    /**
     * Posts eight cancellable events, five about the mob or a null entity and three about the
     * player, and returns one letter per canceled event. Letters follow list order: D damage, T
     * totem, P teleport, B break, E player place, R right-click, M mob place, N null-entity place.
     */
    static String canceled(LivingEntity mob, Player player) {
        List<Event> events = List.of(new LivingIncomingDamageEvent(mob), new LivingUseTotemEvent(mob),
                new EntityTeleportEvent(mob), new BlockEvent.BreakEvent(player), new BlockEvent.EntityPlaceEvent(player),
                new PlayerInteractEvent.RightClickBlock(player), new BlockEvent.EntityPlaceEvent(mob),
                new BlockEvent.EntityPlaceEvent(null));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < events.size(); i++)
            if (((ICancellableEvent) NeoForge.EVENT_BUS.post(events.get(i))).isCanceled()) out.append("DTPBERMN".charAt(i));
        return out.toString();
    }

    @Test
    void effectsCancelDamageTotemBlockInteractionAndTeleport() {
        List<Event> late = new ArrayList<>(); // HIGH runs after the HIGHEST handlers and skips what they cancel
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, LivingIncomingDamageEvent.class, late::add);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, LivingUseTotemEvent.class, late::add);
        var effects = List.of(SlLibraryRegistryEffects.INVULNERABILITY, SlLibraryRegistryEffects.DEATH_MARK,
                SlLibraryRegistryEffects.CREATIVE_BLOCK, SlLibraryRegistryEffects.CHAINED_SOUL);
        // Index 0 is the round without an effect. CREATIVE_BLOCK cancels only the player's break,
        // place and right-click, not the mob's or the null entity's place.
        List<String> expected = List.of("", "D", "T", "BER", "P");
        for (int i = 0; i <= effects.size(); i++) {
            // New entities each round keep an earlier effect from carrying into the next check.
            LivingEntity mob = living(host.level, -20);
            Player player = new Player(host.level);
            player.setPos(0, 0, -20);
            host.level.addFreshEntity(player);
            if (i > 0) {
                mob.addEffect(new MobEffectInstance(effects.get(i - 1), 100));
                player.addEffect(new MobEffectInstance(effects.get(i - 1), 100));
            }
            assertEquals(expected.get(i), canceled(mob, player), "effect " + i);
        }
        // Five rounds each post one damage and one totem event, 10 in all. INVULNERABILITY cancels
        // one and DEATH_MARK the other, leaving 8 to reach the HIGH listeners.
        assertEquals(8, late.size());
    }
}
