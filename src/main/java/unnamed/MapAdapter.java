/*
 * Gson calls deserialize with the root element, which must be a JSON object. readObject and read
 * then call each other: readObject walks an object's members, and read turns each element into
 * null, a map, a list, a Boolean, a number or a String.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON object into a Map<String, Object> keeping whole numbers whole: 1 is read as an
 * Integer (a Long when it does not fit), 1.5 as a Double, where Gson alone gives 1.0 for both.
 * Nested objects become maps and arrays lists, read the same way.
 */
public class MapAdapter implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return readObject(json.getAsJsonObject());
    }

    private static Map<String, Object> readObject(JsonObject object) {
        // A LinkedHashMap keeps the members in the order the JSON lists them.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), read(entry.getValue()));
        }
        return map;
    }

    private static Object read(JsonElement element) {
        // A JSON null, or a null element, becomes a null value.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return readObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>();
            for (JsonElement item : array) {
                list.add(read(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            // A number is whole if its scale is already zero or less (1, 1e3) or becomes so once
            // trailing zeros are dropped. For example, 2.0 has scale 1 and strips to 2 with scale
            // 0, so it is read as Integer 2.
            if (number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0) {
                long value = number.longValue();
                // Both branches are cast to Object. Without the casts, the conditional would widen
                // the int to long, and every whole number would box as a Long.
                return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (Object) (int) value : (Object) value;
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
