/*
 * Describes one argument of an item tooltip line, read from JSON, and turns it into text for a
 * given stack. getFormattedAdditionalTooltip resolves each argument in order, and resolve picks by
 * argTargetType between a key binding name, a computed damage value and a plain translated text,
 * each colored through ParsingUtil.extractStyle. The damage path takes baseValue or the stack's
 * summed attack damage, applies the named MathematicsOperation with modifier, and formats the
 * number.
 */
package lannerix.sl.library.util.io;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import lannerix.sl.library.annotations.Experimental;
import lannerix.sl.library.annotations.LegacyFunction;
import lannerix.sl.library.exceptions.OutrangePacketException;
import lannerix.sl.library.execution.policy.ExecutionTasks;

/**
 * Record that represents a component for a translation block with
 * parameters.
 *
 * @param argTargetType type of argument {@link ArgTargetType}
 * @param translatableKey key of translation.
 * @param colorKey can be either a chat formatting (red, green, etc..) and a hex values.
 * @param baseValue base value, mostly for damage operation. When null, the
 *                  damage of the given itemstack is used.
 * @param operation operation to be performed e.x multiply.
 * @param modifier modified of operation e.x 40.0.
 * @param format how the value should be represent e.x "%.1f".
 */
public record JsonComponentArgs(
        String argTargetType,
        String translatableKey, String colorKey,
        Double baseValue, String operation, Double modifier,
        String format
) {
    /**
     * These are the same values as the fallbacks used by parseComponentArgs: white, zero base and
     * modifier, and one decimal place.
     */
    public static final JsonComponentArgs DEFAULT =
            new JsonComponentArgs(null, null, "FFFFFF", 0.0, null, 0.0, "%.1f");

    /** Based on {@link GsonUtilities} through the legacy parser. */
    @Experimental(since = "1.5.2")
    public static final Codec<JsonComponentArgs> CODEC = Codec.PASSTHROUGH.comapFlatMap(dynamic -> {

        // Any input format is first converted to a Gson tree so the JSON-based parser can read it.
        JsonElement element = dynamic.convert(JsonOps.INSTANCE).getValue();
        if (!element.isJsonObject()) {
            return DataResult.error(() -> "Expected a JSON object for JsonComponentArgs, got: " + element);
        }

        // A null parse result becomes a DataResult error rather than an exception.
        JsonComponentArgs parsed = parseComponentArgs(element.getAsJsonObject());

        return parsed != null
                ? DataResult.success(parsed)
                : DataResult.error(() -> "Failed to parse JsonComponentArgs via legacy parser");
    }, value -> new Dynamic<>(JsonOps.INSTANCE, JsonNull.INSTANCE));

    @LegacyFunction(since = "1.5.2")
    public static JsonComponentArgs parseComponentArgs(JsonObject obj) {
        if (obj == null) return null;

        // The third argument of each call is the fallback, and these fallbacks match DEFAULT.
        String targetKey = GsonUtilities.getAsString(obj, "argTargetType", null);
        String translatableKey = GsonUtilities.getAsString(obj, "translatableKey", null);
        String colorKey = GsonUtilities.getAsString(obj, "colorKey", "FFFFFF");
        Double baseValue = GsonUtilities.getAsDouble(obj, "baseValue", 0.0);
        String operation = GsonUtilities.getAsString(obj, "operation", null);
        Double modifier = GsonUtilities.getAsDouble(obj, "modifier", 0.0);
        String format = GsonUtilities.getAsString(obj, "format", "%.1f");

        return new JsonComponentArgs(
                targetKey,
                translatableKey,
                colorKey,
                baseValue,
                operation,
                modifier,
                format
        );
    }

    /**
     * Returns Object so the result can serve directly as a translation argument; a missing or
     * empty argTargetType gives an empty string, and an unknown one throws from
     * parseArgTargetType.
     */
    public Object resolve(ItemStack stack) {
        ArgTargetType type = parseArgTargetType();
        if (type == null) return "";

        return switch (type) {
            case KEY_BINDING -> getTranslatableBinding();
            case DAMAGE_OPERATION -> getTranslatableDamage(stack);
            case SCRIPTED_TEXT -> getTranslatableText();
        };
    }

    public Component getTranslatableText() {
        if (translatableKey == null || translatableKey.isEmpty())
            return Component.empty();
        return Component.translatable(translatableKey).withStyle(ParsingUtil.extractStyle(colorKey, false));
    }

    public Component getTranslatableBinding() {
        if (translatableKey == null || translatableKey.isEmpty())
            return Component.empty();

        KeyMapping mapping = null;
        // The first mapping whose name equals the key wins; when none matches, the key itself is
        // translated, so some text still shows.
        for (KeyMapping k : Minecraft.getInstance().options.keyMappings)
            if (k.getName().equals(translatableKey)) {
                mapping = k;
                break;
            }

        Component keyDisplayName = (mapping != null) ? mapping.getTranslatedKeyMessage()
                : Component.translatable(translatableKey);

        // copy gives a mutable component that withStyle can be called on.
        return keyDisplayName.copy().withStyle(ParsingUtil.extractStyle(colorKey, false));

    }

    public Component getTranslatableDamage(ItemStack stack) {
        Double result = parseAndGetValueForOperation(stack);
        if (result == null)
            return Component.literal("NaN");

        // Locale.ROOT keeps a dot as the decimal separator; for example 9.0 with "%.1f" becomes
        // "9.0", and an empty format prints the raw double.
        String formattedValue = (format != null && !format.isEmpty())
                ? String.format(Locale.ROOT, format, result)
                : String.valueOf(result);

        return Component.literal(formattedValue).withStyle(ParsingUtil.extractStyle(colorKey, false));
    }

    public Double parseAndGetValueForOperation(ItemStack stack) {
        // An explicit baseValue wins over the stack; only a null baseValue reads the stack, and a
        // null stack then gives 0.0.
        double value = (baseValue != null) ? baseValue : (stack != null ? getItemAttackDamage(stack) : 0.0);

        // The operation name is matched case-insensitively against MathematicsOperation, so
        // "multiplication" with modifier 1.5 turns 6.0 into 9.0; the unmodified value is passed as
        // the fallback for a name that matches no constant.
        return (operation == null || operation.isEmpty()) ? (Double) value :
                ExecutionTasks.getAndFallback(
                        () -> MathematicsOperation.valueOf(operation.toUpperCase(Locale.ROOT)).operate(value, modifier),
                        value
                );
    }

    /**
     * Adds each attack damage entry's amount as is, whatever its operation or slot; with the base
     * added afterwards, a single entry of 5.0 gives 6.0 and no entry gives 1.0.
     */
    private double getItemAttackDamage(ItemStack stack) {
        double totalDamage = 0.0;

        ItemAttributeModifiers attributeModifiers = stack.getAttributeModifiers();

        for (ItemAttributeModifiers.Entry entry : attributeModifiers.modifiers()) {
            if (entry.attribute().equals(Attributes.ATTACK_DAMAGE)) {
                totalDamage += entry.modifier().amount();
            }
        }
        // All players have a base attack damage of 1.0
        totalDamage += 1.0;

        return totalDamage;
    }

    public ArgTargetType parseArgTargetType() {
        if (argTargetType == null || argTargetType.isEmpty()) {
            return null;
        }

        try {
            // Upper-casing with Locale.ROOT lets "key_binding" match KEY_BINDING regardless of the
            // default locale.
            return ArgTargetType.valueOf(argTargetType.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            // Unknown names are rethrown as OutrangePacketException, which resolve does not catch.
            throw new OutrangePacketException("Unknown ArgTargetType: " + argTargetType);
        }
    }

    /**
     * Each operation returns the base unchanged when the operator value is null.
     */
    public enum MathematicsOperation {
        SUBTRACT {
            @Override public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue - operatorValue;
            }
        },
        ADDITION {
            @Override public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue + operatorValue;
            }
        },
        MULTIPLICATION {
            @Override public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue * operatorValue;
            }
        },
        DIVISION {
            @Override public Double operate(Double baseValue, Double operatorValue) {
                // Division by zero is skipped, so 6.0 with modifier 0 stays 6.0.
                if (operatorValue == null || operatorValue == 0)
                    return baseValue;
                return baseValue / operatorValue;
            }
        };

        public abstract Double operate(Double baseValue, Double operatorValue);
    }

    public enum ArgTargetType {
        KEY_BINDING,
        DAMAGE_OPERATION,
        SCRIPTED_TEXT
    }

    public static Component getFormattedAdditionalTooltip(List<JsonComponentArgs> tooltip, String key, ItemStack stack) {
        if (key == null || key.isEmpty())
            return Component.empty();

        // Arguments resolve in list order and fill the key's positional placeholders; a null or
        // empty list yields the bare translated key.
        MutableComponent base = (tooltip != null && !tooltip.isEmpty())
                ? Component.translatable(key,
                tooltip.stream().map(arg -> arg.resolve(stack)).toArray()
        )
                : Component.translatable(key);

        // The dark gray applies to the whole line, and arguments that set their own color keep it.
        return base.withStyle(ChatFormatting.DARK_GRAY);
    }

}
