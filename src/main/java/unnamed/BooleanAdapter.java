/*
 * Gson adapter that reads loosely typed booleans and writes them back as JSON booleans.
 * deserialize hands each element to parseBoolean. parseBoolean returns true only for the exact
 * text "true" or for a digit string whose int value is 1, and false for everything else.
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

public class BooleanAdapter implements JsonDeserializer, JsonSerializer<Boolean> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseBoolean(json, typeOfT, context);
    }

    /**
     * Worked cases: JSON true and "true" give true, and 1 and "1" give true. "True", "yes" and 2
     * give false, and 1.0 fails the digit test and gives false. An object or array makes
     * getAsJsonPrimitive throw before the try is reached, so that exception is not turned into
     * false.
     */
    public Boolean parseBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
        try {
            if (jsonPrimitive.getAsString().equals(json.getAsString())) {
                if ("true".equals(json.getAsString())) {
                    return true;
                } else if (TextUtils.isDigitsOnly(json.getAsString())) {
                    // A quoted digit string too long for an int, such as "99999999999", makes
                    // getAsInt throw, and the catch below turns that into false.
                    return json.getAsInt() == 1;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
