/*
 * Stores values in Android SharedPreferences, writing strings and boxed primitives natively and
 * any other object as Gson JSON. INSTANCE uses a fixed preferences file that init opens.
 * getInstance keeps one store per file name in a static map of weak references, and makes a new
 * one when the entry is missing or has been collected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * SharePreference本地存储工具类，Json传入传出模型
 */
public class PreferenceStore {
    public static final HashMap<String, WeakReference<PreferenceStore>> instances = new HashMap<>();
    private SharedPreferences preferences;
    private Gson serializer = new Gson();

    /**
     * The language module's store: its preferences file is opened by init, before the saved
     * language is read or written.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public void init(Context context) {
        // Only the first call opens the file. Until then, put throws on the null preferences and
        // get falls back to its default.
        if (preferences == null) {
            preferences = context.getSharedPreferences("zennelia.language", Context.MODE_PRIVATE);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    private PreferenceStore(Context context, String database) {
        preferences = context.getSharedPreferences(database, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context, String database) {
        WeakReference<PreferenceStore> weakReference = instances.get(database);
        if (weakReference == null || weakReference.get() == null) {
            PreferenceStore ps = new PreferenceStore(context, database);
            weakReference = new WeakReference<>(ps);
            instances.put(database, weakReference);
        }
        return weakReference.get();
    }

    public <T> void put(String key, T value) {
        // The runtime class picks the editor call; a null value throws here before anything is
        // written.
        Class<?> clazz = value.getClass();
        SharedPreferences.Editor editor = preferences.edit();

        if (clazz.equals(String.class)) {
            editor.putString(key, (String) value);
        } else if (clazz.equals(Integer.class)) {
            editor.putInt(key, (Integer) value);
        } else if (clazz.equals(Boolean.class)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (clazz.equals(Float.class)) {
            editor.putFloat(key, (Float) value);
        } else if (clazz.equals(Long.class)) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, serializer.toJson(value, clazz));
        }
        // apply queues the write and returns without waiting for it to reach disk.
        editor.apply();
    }

    public <T> T get(String key, T defaultValue) {
        // defaultValue must be non-null, because its class decides between a raw read and a JSON
        // parse. Any exception or null result returns it.
        Class<?> clazz = defaultValue.getClass();
        T t;
        try {
            if (clazz.equals(String.class) ||
                    clazz.equals(Integer.class) ||
                    clazz.equals(Boolean.class) ||
                    clazz.equals(Float.class) ||
                    clazz.equals(Long.class)) {
                // The raw stored value is returned through an unchecked cast, so a value stored
                // under another type only fails where the caller uses it.
                t = (T) preferences.getAll().get(key);
            } else {
                t = (T) serializer.fromJson(preferences.getString(key, ""), clazz);
            }
        } catch (Exception e) {
            t = defaultValue;
        }
        return t == null ? defaultValue : t;
    }
}
