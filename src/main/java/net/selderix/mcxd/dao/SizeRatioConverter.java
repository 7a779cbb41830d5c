/*
 * Stores a string-to-string map as JSON text and reads it back; a null database value gives a null
 * map, and the Object overloads cast and delegate.
 */
package net.selderix.mcxd.dao;

import java.util.Map;

import unnamed.JsonHelper;
import com.google.gson.reflect.TypeToken;

public class SizeRatioConverter  {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Map) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Map<String, String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return JsonHelper.getGson().fromJson(databaseValue,new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * Uses the same shared Gson from JsonHelper as the reading side.
     */
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        return JsonHelper.getGson().toJson(entityProperty);
    }
}
