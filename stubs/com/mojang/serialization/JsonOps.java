// Stand-in for the serialization library's com.mojang.serialization.JsonOps (not available here): DynamicOps over
// Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(List<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject object = new JsonObject();
        values.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean is refused here, while the library reads true as 1 and false as 0.
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                ? DataResult.success(input.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement input) {
        if (!input.isJsonArray()) return DataResult.error(() -> "Not a json array: " + input);
        List<JsonElement> list = new ArrayList<>();
        input.getAsJsonArray().forEach(list::add);
        return DataResult.success(list);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (!input.isJsonObject()) return DataResult.error(() -> "Not a json object: " + input);
        return DataResult.success(new LinkedHashMap<>(input.getAsJsonObject().asMap()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) return (U) input;
        if (input.isJsonObject()) {
            Map<String, U> map = new LinkedHashMap<>();
            input.getAsJsonObject().asMap().forEach((key, value) -> map.put(key, convertTo(outOps, value)));
            return outOps.createMap(map);
        }
        if (input.isJsonArray()) {
            List<U> list = new ArrayList<>();
            input.getAsJsonArray().forEach(value -> list.add(convertTo(outOps, value)));
            return outOps.createList(list);
        }
        if (input.isJsonNull()) return outOps.empty();
        JsonPrimitive primitive = input.getAsJsonPrimitive();
        if (primitive.isBoolean()) return outOps.createBoolean(primitive.getAsBoolean());
        // The number goes on as Gson holds it, while the library first narrows it to the smallest
        // type that fits: byte, short, int, long, float or double.
        if (primitive.isNumber()) return outOps.createNumeric(primitive.getAsNumber());
        return outOps.createString(primitive.getAsString());
    }
}
