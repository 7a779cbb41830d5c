/*
 * Wraps an org.json object so that reads never throw. A null or unparsable source becomes an empty
 * object, and every getter uses the lenient opt methods.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只读的 JSON 对象。取不到的键返回默认值（0、false、null），取不到的子对象返回空对象。
 */
public class JsonMap {
    private final JSONObject raw;

    public JsonMap(JSONObject raw) {
        this.raw = raw != null ? raw : new JSONObject();
    }

    /**
     * 解析失败返回空对象
     */
    public static JsonMap parse(String json) {
        try {
            return new JsonMap(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return new JsonMap(null);
        }
    }

    public JSONObject getRaw() {
        return raw;
    }

    public int size() {
        return raw.length();
    }

    public boolean has(String key) {
        return raw.has(key);
    }

    public JsonMap getMap(String key) {
        return new JsonMap(raw.optJSONObject(key));
    }

    public String getString(String key) {
        // Missing keys and JSON null both give null; any other value is turned into text, so 5
        // becomes "5".
        return raw.has(key) && !raw.isNull(key) ? raw.optString(key) : null;
    }

    public boolean getBoolean(String key) {
        return raw.optBoolean(key);
    }

    public int getInt(String key) {
        // Values are coerced where org.json allows, so "12" gives 12; a missing or unconvertible
        // value gives 0.
        return raw.optInt(key);
    }

    public long getLong(String key) {
        return raw.optLong(key);
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
