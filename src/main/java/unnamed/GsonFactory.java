/*
 * Builds Gson instances that read JSON tolerantly. Each factory turns on lenient parsing and
 * registers the same Integer, Double, Long, String and Boolean adapters, and the two Map variants
 * also add MapAdapter for Map<String, Object>. Every call creates new adapter objects and a new
 * Gson, so a caller that wants reuse must keep the returned instance.
 */
package unnamed;

import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonFactory {

    /**
     * 创建基础Gson - 包含通用类型适配器
     * 
     * @return Gson实例
     */
    public static Gson createGson() {
        // Primitive and boxed types are registered separately because Gson matches an adapter by
        // exact type, so int.class does not cover Integer fields and Integer.class does not cover
        // int fields. setLenient lets the reader accept input such as unquoted names or
        // single-quoted strings.
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .create();
    }

    /**
     * 创建带MapAdapter的Gson
     * 
     * @return Gson实例
     */
    public static Gson createGsonWithMap() {
        // The anonymous TypeToken captures the full generic type. MapAdapter therefore applies
        // only where the target is declared exactly as Map<String, Object>, not to HashMap or
        // Map<String, String>.
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapAdapter())
                .create();
    }

    /**
     * 创建带ObjectMapAdapter的Gson
     * 
     * @return Gson实例
     */
    public static Gson createGsonWithObjectMap() {
        // Registers the same adapters as createGsonWithMap, MapAdapter included.
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapAdapter())
                .create();
    }
}
