package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Type;

/**
 * Reads loosely typed JSON into a boolean and writes a boolean back as a JSON primitive.
 */
public class BooleanAdapter implements JsonDeserializer, JsonSerializer<Boolean> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseBoolean(json, typeOfT, context);
    }

    /**
     * Only the text "true" or an all-digit value equal to 1 gives true. Any other value, and any
     * exception, gives false instead of failing the parse.
     */
    public Boolean parseBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive jsonPrimitive = json.o();
        try {
            if (jsonPrimitive.c().equals(json.c())) {
                if ("true".equals(json.c())) {
                    return true;
                } else if (TextUtils.isDigitsOnly(json.c())) {
                    return json.g() == 1;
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
