/*
 * Parses JsonComponentArgs from lenient JSON and checks how resolve turns each argTargetType into
 * a component. That covers numeric operations on a base value or on a stack's attack damage,
 * translatable text, and key bindings, each styled by a colour key. It also checks how
 * getFormattedAdditionalTooltip wraps resolved arguments in a dark-grey translatable, and how
 * ParsingUtil turns colour names, #hex and 0x hex into styles, with white as the fallback.
 */
package lannerix.sl.library.util.io;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;
import lannerix.sl.library.exceptions.OutrangePacketException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import org.junit.jupiter.api.Test;

class JsonComponentArgsTest {
    /**
     * Decodes through the codec and throws on any decode error, so a bad document fails the
     * calling test.
     */
    static JsonComponentArgs parse(String json) {
        return JsonComponentArgs.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    /**
     * Compares the rendered text and the style's colour as an Integer, so passing null would
     * assert that there is no colour.
     */
    static void assertText(String text, Integer color, Object component) {
        assertEquals(text, ((Component) component).getString());
        assertEquals(color, ((Component) component).getStyle().color());
    }

    @Test
    void parsesAndResolves() {
        assertEquals(JsonComponentArgs.DEFAULT, parse("{}"));
        // A JSON array is not an object, so decoding reports an error.
        assertTrue(JsonComponentArgs.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("[1]")).isError());

        // The type and operation match regardless of case: 5 multiplied by 2 gives 10.0, in red,
        // 0xFF5555.
        JsonComponentArgs damage = parse("{argTargetType:'Damage_Operation',baseValue:5,operation:'multiplication',"
                + "modifier:2,colorKey:'red'}");
        assertText("10.0", 0xFF5555, damage.resolve(null));
        String eight = "{argTargetType:'damage_operation',baseValue:8,";
        // Division with no modifier, and power even with modifier 2, both return the base 8.0;
        // with no colour key the text is white.
        assertText("8.0", 0xFFFFFF, parse(eight + "operation:'division'}").resolve(null));
        assertText("8.0", 0xFFFFFF, parse(eight + "operation:'power',modifier:2}").resolve(null));
        // Subtracting 2 from 8 gives 6, printed without decimals by the given format.
        assertText("6", 0xFFFFFF, parse(eight + "operation:'subtract',modifier:2,format:'%.0f'}").resolve(null));

        // No base value: the stack's attack damage modifiers plus 1.
        ItemStack sword = new ItemStack(new Item());
        sword.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(ResourceLocation.parse("t:a"), 6, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).build());
        // With no base value, the stack's attack damage modifier 6 plus 1 gives 7, and adding 3
        // gives 10, formatted to two decimals in green.
        JsonComponentArgs fromStack =
                new JsonComponentArgs("damage_operation", null, "0x00FF00", null, "addition", 3.0, "%.2f");
        assertText("10.00", 0x00FF00, fromStack.resolve(sword));
        // With a null stack the same arguments give 3.0.
        assertEquals(3.0, fromStack.parseAndGetValueForOperation(null));

        JsonComponentArgs text = parse("{argTargetType:'scripted_text',translatableKey:'tip.x',colorKey:'#FF8800'}");
        // scripted_text renders the translatable key's text, coloured by the #FF8800 key.
        assertText("tip.x", 0xFF8800, text.resolve(null));
        String key = "{argTargetType:'key_binding',translatableKey:";
        // key_binding renders the key bound to the named mapping, so key.use shows
        // key.mouse.right.
        assertText("key.mouse.right", 0x55FFFF, parse(key + "'key.use',colorKey:'aqua'}").resolve(null));
        assertText("key.jump", 0xFFFFFF, parse(key + "'key.jump'}").resolve(null));
        // With no key, scripted_text resolves to an empty component.
        assertEquals(Component.empty(), parse("{argTargetType:'scripted_text'}").resolve(null));
        // DEFAULT resolves to a plain empty String, not a Component.
        assertEquals("", JsonComponentArgs.DEFAULT.resolve(null));
        // resolve does not handle sound and throws OutrangePacketException instead.
        assertThrows(OutrangePacketException.class, () -> parse("{argTargetType:'sound'}").resolve(null));

        // Each argument is resolved and passed as a translation argument in list order, and the
        // whole result is styled dark grey.
        assertEquals(Component.translatable("tooltip.k", damage.resolve(null), text.resolve(null))
                .withStyle(ChatFormatting.DARK_GRAY), JsonComponentArgs.getFormattedAdditionalTooltip(
                List.of(damage, text), "tooltip.k", null));
        assertEquals(Component.translatable("tooltip.k").withStyle(ChatFormatting.DARK_GRAY),
                JsonComponentArgs.getFormattedAdditionalTooltip(List.of(), "tooltip.k", null));
        // A null key gives an empty component even when arguments are present.
        assertEquals(Component.empty(), JsonComponentArgs.getFormattedAdditionalTooltip(List.of(damage), null, null));
    }

    @Test
    void parsingUtil() {
        // Named colours use the chat formatting colour, and the bold flag is set explicitly, true
        // or false.
        assertEquals(Style.EMPTY.withColor(0xFF5555).withBold(true), ParsingUtil.extractStyle("red", true));
        assertEquals(Style.EMPTY.withColor(0x1A2B3C).withBold(false), ParsingUtil.extractStyle("#1a2b3c", false));
        assertEquals(0x00FF00, ParsingUtil.extractStyle("0x00FF00", false).color());
        // null, empty and unrecognised strings all fall back to white.
        for (String white : new String[]{null, "", "not a colour"}) {
            assertEquals(0xFFFFFF, ParsingUtil.extractStyle(white, false).color());
        }
        // parseHexColorSafe reads bare hex digits, so ff gives 255, and it returns null rather
        // than throwing on bad input.
        assertEquals(255, ParsingUtil.parseHexColorSafe("ff"));
        assertNull(ParsingUtil.parseHexColorSafe("xyz"));
    }
}
