/*
 * Gives listeners a per-tick event for each valid player, through which they can read the
 * attack-speed attribute and apply one transient modifier with a fixed id. The pre-tick and
 * post-tick handlers both go to the same poster, which builds AttackSpeedEvent instances. Each
 * constructor records the current base and full values and then removes the modifier, so listeners
 * start from the attribute without it and reapply their change. Because the modifier id is shared,
 * the last call to modifiedAttackSpeed or setAttackSpeed wins.
 */
package lannerix.sl.library.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.sl.library.annotations.ErrorHandled;
import lannerix.sl.library.util.helper.player.PlayerHelper;

public class PlayerAttackSpeedEvent {

    /**
     * One id for the modifier; removing by this id before adding keeps at most one such modifier
     * on the attribute.
     */
    private static final ResourceLocation SPEED_ATTACK_MODIFIER = ResourceLocation.fromNamespaceAndPath("sl_library", "neo_events_attack_speed_modifier");

    @SubscribeEvent
    public static void onPlayerAttackInput(
        PlayerTickEvent.Pre event
    ) {
        playerAttackInputPayload(event);
    }

    @SubscribeEvent
    public static void onPlayerAttackInput(
        PlayerTickEvent.Post event
    ) {
        playerAttackInputPayload(event);
    }

    @ErrorHandled
    public static <T extends PlayerTickEvent> void playerAttackInputPayload(
        T event
    ) {
        for (int i = 0; i < 4; i++) {
            Player player = event.getEntity();
            
            if (PlayerHelper.isValidPlayer(player)) {
                NeoForge.EVENT_BUS.post(new PlayerAttackSpeedEvent.AttackSpeedEvent(player));
            }
        }
    }

    public static class AttackSpeedEvent extends AAttackSpeedEvent {
        public AttackSpeedEvent(Player player) {
            super(player);
        }
    }

    public abstract static class AAttackSpeedEvent extends PlayerEvent {

        private final Player player;

        private final double baseAttackSpeed;
        private final double attackSpeed;

        private final AttributeInstance attackSpeedInstance;

        public AAttackSpeedEvent(Player player) {
            super(player);
            this.player = player;

            // Null when the player has no attack-speed attribute; then every mutator does nothing
            // and both recorded values read 0.
            this.attackSpeedInstance = player.getAttribute(Attributes.ATTACK_SPEED);

            if (attackSpeedInstance != null) {
                this.baseAttackSpeed = attackSpeedInstance.getBaseValue();
                // Read before the reset below, so this value still includes any modifier left from
                // the previous event.
                this.attackSpeed = attackSpeedInstance.getValue();
            } else {
                this.baseAttackSpeed = 0D;
                this.attackSpeed = 0D;
            }

            if (attackSpeedInstance != null) resetValues();
        }

        public Player getPlayer() {
            return player;
        }

        public double getAttackSpeed() {
            return attackSpeed;
        }

        public double getBaseAttackSpeed() {
            return baseAttackSpeed;
        }

        public AttributeInstance getAttackSpeedInstance() {
            return attackSpeedInstance;
        }

        public void modifiedAttackSpeed(double modifiedValue, AttributeModifier.Operation operationType) {
            if (attackSpeedInstance != null) {
                // Removing first keeps a second modifier with the same id from being added.
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
                attackSpeedInstance.addTransientModifier(new AttributeModifier(SPEED_ATTACK_MODIFIER, modifiedValue, operationType));
            }
        }

        public void setAttackSpeed(double setterValue) {
            if (attackSpeedInstance != null) {
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
                // Offset from the value without this modifier so the result equals setterValue
                attackSpeedInstance.addTransientModifier(
                    new AttributeModifier(
                        SPEED_ATTACK_MODIFIER,
                        -attackSpeedInstance.getValue() + setterValue,
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }

        public void resetValues() {
            // Leaves the base value and any other modifiers untouched; only the one with this
            // class's id is dropped.
            if (attackSpeedInstance != null) {
                attackSpeedInstance.removeModifier(SPEED_ATTACK_MODIFIER);
            }
        }
    }
}
