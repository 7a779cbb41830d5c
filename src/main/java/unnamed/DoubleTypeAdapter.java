/*
 * Gson adapter for doubles, registered by JsonConverterFactory for both Double and double. It
 * reads null, JSON null and empty strings as 0.0, and it turns unparseable text into a
 * JsonSyntaxException.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Type;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class DoubleTypeAdapter implements JsonDeserializer, JsonSerializer<Double> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return toDouble(json, typeOfT, context);
    }

    public Double toDouble(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString throws for JSON null and for non-primitive values; the catch swallows
            // that, so the next block decides, and there JSON null becomes 0.0.
            if (json == null || TextUtils.isEmpty(json.getAsString())) {
                return 0d;
            }
        } catch (Exception ignored) {
        }
        try {
            // Numbers and numeric strings both parse; for example, 3.5 and "3.5" both give 3.5.
            return json == null || json.isJsonNull() ? 0d : json.getAsDouble();
        } catch (NumberFormatException e) {
            // Only NumberFormatException is rewrapped; for example, "abc" ends up here as a
            // JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
