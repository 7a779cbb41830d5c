package unnamed;

import java.util.Map;

/**
 * Gson instances share the same lenient adapters for numbers, strings and booleans.
 */
public class GsonFactory {

    /**
     * 创建基础Gson - 包含通用类型适配器
     * 
     * @return Gson实例
     */
    public static Gson createGson() {
        // Gson picks adapters by exact type, so boxed and primitive forms are each registered
        // separately.
        return new GsonBuilder()
                .b()
                .a(Integer.class, new IntegerAdapter())
                .a(int.class, new IntegerAdapter())
                .a(Double.class, new DoubleAdapter())
                .a(double.class, new DoubleAdapter())
                .a(Long.class, new LongAdapter())
                .a(long.class, new LongAdapter())
                .a(String.class, new StringAdapter())
                .a(boolean.class, new BooleanAdapter())
                .a(Boolean.class, new BooleanAdapter())
                .c();
    }

    /**
     * 创建带MapAdapter的Gson
     * 
     * @return Gson实例
     */
    public static Gson createGsonWithMap() {
        // Same as createGson, plus MapAdapter for Map<String, Object>.
        return new GsonBuilder()
                .b()
                .a(Integer.class, new IntegerAdapter())
                .a(int.class, new IntegerAdapter())
                .a(Double.class, new DoubleAdapter())
                .a(double.class, new DoubleAdapter())
                .a(Long.class, new LongAdapter())
                .a(long.class, new LongAdapter())
                .a(String.class, new StringAdapter())
                .a(boolean.class, new BooleanAdapter())
                .a(Boolean.class, new BooleanAdapter())
                .a(new TypeToken<Map<String, Object>>() {}.getType(), new MapAdapter())
                .c();
    }

    /**
     * 创建带ObjectMapAdapter的Gson
     * 
     * @return Gson实例
     */
    public static Gson createGsonWithObjectMap() {
        // Same as createGson, plus ObjectMapAdapter for Map<String, Object>.
        return new GsonBuilder()
                .b()
                .a(Integer.class, new IntegerAdapter())
                .a(int.class, new IntegerAdapter())
                .a(Double.class, new DoubleAdapter())
                .a(double.class, new DoubleAdapter())
                .a(Long.class, new LongAdapter())
                .a(long.class, new LongAdapter())
                .a(String.class, new StringAdapter())
                .a(boolean.class, new BooleanAdapter())
                .a(Boolean.class, new BooleanAdapter())
                .a(new TypeToken<Map<String, Object>>() {}.getType(), new ObjectMapAdapter())
                .c();
    }
}
