/*
 * Parses and serialises JSON with one Gson instance created by a lazily built singleton. org.json
 * splits arrays or picks fields before Gson converts each element. The static gson field is
 * assigned only by the private constructor, so getGson forces that construction first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Wraps a shared Gson instance. Failures are logged and returned as null rather than thrown.
 */
public class JsonHelper {

    private static volatile JsonHelper instance;
    private JsonHelper() {
        gson = new Gson();
    }

    /**
     * Double-checked locking on a volatile field creates the instance once even when first calls
     * run concurrently; the lock object is PrefsStore.class.
     */
    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    private static Gson gson;

    public static Gson getGson() {
        // Called only for its side effect: gson is assigned in the constructor, so without this
        // call the first use could return null.
        getInstance();
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Looks up the array under the key filed, reads each element with getString and parses it with
     * Gson into clazz. A missing key, a non-array value or an element Gson rejects returns null,
     * while an empty array gives an empty list.
     */
    public <T> List<T> listFromField(String json, String filed, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray ja = jo.getJSONArray(filed);
            for (int i = 0; i < ja.length(); i++) {
                list.add(gson.fromJson(ja.getString(i), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public <T> List<T> listFromArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                list.add(gson.fromJson(ja.getString(i), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Returns the string form of each element in order; invalid JSON returns null.
     */
    public List<String> stringList(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                list.add(ja.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * A call whose argument is statically a List selects this overload over the generic one below.
     */
    public <T> String toJson(List<T> data) {
        String json;
        try {
            json = gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public <T> String toJson(T data) {
        String json;
        try {
            json = gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns null when json is invalid or the key filed is absent.
     */
    public String getStringField(String json, String filed) {
        String result = null;
        try {
            JSONObject jo = new JSONObject(json);
            result = jo.getString(filed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
