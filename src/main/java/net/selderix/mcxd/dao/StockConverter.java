/*
 * Turns a string-to-string HashMap into JSON text for a column and parses it back, using the
 * shared Gson instance. The Object overloads only cast their argument and forward it to the typed
 * methods.
 */
package net.selderix.mcxd.dao;

import java.util.HashMap;

import unnamed.JsonUtils;

public class StockConverter {
        // 无类型入口，转交给下面的带类型转换
        public Object convertToDatabaseValue(Object entityProperty) {
            // The cast throws ClassCastException for any argument that is not a HashMap.
            return convertToDatabaseValue((HashMap) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public HashMap<String, String> convertToEntityProperty(String databaseValue) {
            // A NULL column value yields a null map without calling Gson.
            if (databaseValue == null) {
                return null;
            } else {
                return JsonUtils.getGson().fromJson(databaseValue, HashMap.class);
            }
        }

        public String convertToDatabaseValue(HashMap<String, String> entityProperty) {
            return JsonUtils.getGson().toJson(entityProperty);
        }
}
