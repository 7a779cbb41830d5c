/*
 * Gson adapter for doubles. deserialize delegates to parseDouble, which treats empty text or a
 * missing element as 0. serialize writes the value as a plain decimal string.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

/**
 * Description : Double类型解析适配器
 */
public class DoubleAdapter implements JsonDeserializer, JsonSerializer<Double> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDouble(json, typeOfT, context);
    }

    /**
     * For example, "12.5" gives 12.5 and "" gives 0.0. With "abc", getAsDouble throws
     * NumberFormatException, which is rethrown as JsonSyntaxException so Gson reports a parse
     * error. An element whose text can't be read falls through the empty catch to getAsDouble.
     */
    public Double parseDouble(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null) {
            try {
                if (TextUtils.isEmpty(json.getAsString())) return 0D;
            } catch (Exception e) {

            }
        }
        try {
            return json != null ? json.getAsDouble() : 0;
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString drops the exponent,
        // so 1.0E10 becomes "10000000000". The output is a JSON string, not a JSON number.
        BigDecimal bigDecimal = BigDecimal.valueOf(src);
        return new JsonPrimitive(bigDecimal.toPlainString());
    }
}
