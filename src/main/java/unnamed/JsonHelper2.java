/*
 * One shared helper holds two Gson instances, one escaping HTML characters and one not, and uses
 * them to turn objects into JSON text or into untyped maps.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 给 Flutter 和网页传数据用的 JSON 工具：对象转 Map（值保留原类型）
 */
public class JsonHelper2 {
    private static final JsonHelper2 instance = new JsonHelper2();
    private final Gson gson = new Gson();
    /**
     * 不转义 HTML 字符（如 = 和 &lt;）
     */
    private final Gson plainGson = new GsonBuilder().disableHtmlEscaping().create();

    private JsonHelper2() {
    }

    public static JsonHelper2 getInstance() {
        return instance;
    }

    /**
     * 解析失败返回 null
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Any parse error is printed and turned into null, so callers must check the result.
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object data) {
        return gson.toJson(data);
    }

    public String toJsonPlain(Object data) {
        return plainGson.toJson(data);
    }

    /**
     * 数字会变成 Double
     */
    public Map<String, Object> toMap(Object data) {
        // The object makes a round trip through JSON text, so a field holding 3 comes back as 3.0,
        // nested objects as maps and arrays as lists.
        return gson.fromJson(gson.toJson(data), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
