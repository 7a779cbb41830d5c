/*
 * Converts between a JSON text column and a HashMap of string keys to Customer objects, using the
 * shared Gson from JsonHelper both ways.
 */
package net.selderix.mcxd.dao;

import java.util.HashMap;

import unnamed.JsonHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Stores a customer's address map (Customer.address_info) as a JSON object in ADDRESS_INFO.
 */
public class CustomerConverter {

    public HashMap<String, Customer> convertToEntityProperty(String databaseValue) {
        // A null column stays null and never reaches Gson.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Customer
        // values rather than plain maps.
        return JsonHelper.getGson().fromJson(databaseValue, new TypeToken<HashMap<String, Customer>>() {
        }.getType());
    }

    public String convertToDatabaseValue(HashMap<String, Customer> entityProperty) {
        return JsonHelper.getGson().toJson(entityProperty);
    }
}
