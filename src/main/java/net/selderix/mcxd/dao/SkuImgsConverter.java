/*
 * Converts an SKU's list of image strings to JSON text for storage and back, using the Gson
 * instance from JsonHelper.
 */
package net.selderix.mcxd.dao;

import java.util.List;

import unnamed.JsonHelper;
import com.google.gson.reflect.TypeToken;

public class SkuImgsConverter {

    // Untyped overloads that delegate to the typed conversions below.
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the List<String> type that erasure would drop, so Gson
        // builds a list of strings.
        return JsonHelper.getGson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<String> entityProperty) {
        return JsonHelper.getGson().toJson(entityProperty);
    }

}
