/*
 * Gives static access to one Gson instance. Parsing prints and swallows errors, and toMap flattens
 * an object's top-level fields into strings.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson 的包装。解析失败时打印并返回 null。
 */
public class JsonUtils {
    private static final JsonUtils instance = new JsonUtils();
    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object data) {
        return gson.toJson(data);
    }

    public String objectToJson(Object data) {
        return toJson(data);
    }

    /**
     * 对象的第一层字段转成 字段名 → 字符串值；对象和数组的值是它们的 JSON 文本，null 字段不出现。
     */
    public static Map<String, String> toMap(Object data) {
        Map<String, String> map = new LinkedHashMap<>();
        JsonElement tree = gson.toJsonTree(data);
        // Data that does not serialize to a JSON object, such as null, a string or a list, gives
        // an empty map.
        if (!tree.isJsonObject()) {
            return map;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their text, so 1.5 gives "1.5" and true gives "true". Null fields
            // never arrive because the default Gson omits them, and the LinkedHashMap keeps Gson's
            // field order.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
