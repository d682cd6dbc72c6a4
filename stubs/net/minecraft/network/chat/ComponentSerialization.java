// Stand-in for the game's net.minecraft.network.chat.ComponentSerialization (the game is not available here): a
// Component to JSON and back ({"text"|"translate","with","color","bold",...,"extra"}).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import net.minecraft.ChatFormatting;

public class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.PASSTHROUGH.comapFlatMap(dynamic -> {
        JsonElement json = dynamic.convert(JsonOps.INSTANCE).getValue();
        try {
            return DataResult.success(fromJson(json));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Not a component: " + json + " (" + e.getMessage() + ")");
        }
    }, component -> new Dynamic<>(JsonOps.INSTANCE, toJson(component)));

    private static JsonElement toJson(Component component) {
        MutableComponent c = (MutableComponent) component;
        JsonObject json = new JsonObject();
        if (c.key == null) {
            json.addProperty("text", c.text);
        } else {
            json.addProperty("translate", c.key);
            if (c.args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : c.args) {
                    with.add(arg instanceof Component argument ? toJson(argument) : new JsonPrimitive(String.valueOf(arg)));
                }
                json.add("with", with);
            }
        }
        Style style = c.style;
        if (style.color() != null) json.addProperty("color", colorName(style.color()));
        if (style.bold() != null) json.addProperty("bold", style.bold());
        if (style.italic() != null) json.addProperty("italic", style.italic());
        if (style.underlined() != null) json.addProperty("underlined", style.underlined());
        if (style.strikethrough() != null) json.addProperty("strikethrough", style.strikethrough());
        if (style.obfuscated() != null) json.addProperty("obfuscated", style.obfuscated());
        if (!c.siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            c.siblings.forEach(sibling -> extra.add(toJson(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    private static MutableComponent fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        // The game reads a JSON array as a component list, the first element with the rest
        // appended. Here getAsJsonObject throws, and the codec returns an error.
        JsonObject object = json.getAsJsonObject();
        MutableComponent c;
        if (object.has("text")) {
            c = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = with.get(i).isJsonObject() ? fromJson(with.get(i)) : with.get(i).getAsString();
            }
            c = Component.translatable(object.get("translate").getAsString(), args);
        } else {
            // Score, selector, keybind and nbt contents, which the game accepts, fail here.
            throw new IllegalArgumentException("no text or translate");
        }
        Style style = Style.EMPTY;
        if (object.has("color")) style = style.withColor(parseColor(object.get("color").getAsString()));
        // Only colour and the five format flags are read. The game also keeps click and hover
        // events, insertion and font, which this stub drops on read and never writes.
        c.style = new Style(style.color(), bool(object, "bold"), bool(object, "italic"), bool(object, "underlined"),
                bool(object, "strikethrough"), bool(object, "obfuscated"));
        if (object.has("extra")) object.getAsJsonArray("extra").forEach(sibling -> c.append(fromJson(sibling)));
        return c;
    }

    private static Boolean bool(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsBoolean() : null;
    }

    private static String colorName(int rgb) {
        for (ChatFormatting formatting : ChatFormatting.values()) {
            if (formatting.isColor() && formatting.getColor() == rgb) return formatting.getName();
        }
        return String.format("#%06X", rgb);
    }

    private static int parseColor(String name) {
        if (name.startsWith("#")) return Integer.parseInt(name.substring(1), 16);
        ChatFormatting formatting = ChatFormatting.getByName(name);
        if (formatting == null || !formatting.isColor()) throw new IllegalArgumentException("unknown color " + name);
        return formatting.getColor();
    }
}
