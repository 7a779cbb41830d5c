/*
 * Converts a list of Size to JSON text for storage and back. Reading accepts either a JSON array
 * or Size objects joined by ProductSyncToDataBase.LINE_SEPARATOR, and the Object overloads cast
 * and delegate to the typed ones.
 */
package net.selderix.mcxd.dao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.bean.Size;

import unnamed.JsonHelper;
import unnamed.Logger;
import com.google.gson.reflect.TypeToken;

public class SizeConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<Size> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Logger.log("convertToEntityProperty " + databaseValue);
        // Text containing the line separator is read as one JSON object per part; parts that parse
        // to null, such as empty ones, are dropped.
        if (databaseValue.contains(ProductSyncToDataBase.LINE_SEPARATOR) ) {
            List<String> S=Arrays.asList(databaseValue.split(ProductSyncToDataBase.LINE_SEPARATOR));
            List<Size> result = new ArrayList<>();
            for (String item : S) {
                Size size = JsonHelper.getGson().fromJson(item,Size.class);
                if (size != null) {
                    result.add(size);
                }
            }
            return result;
        }

        // Otherwise the whole text is parsed as a JSON array of Size.
        return JsonHelper.getGson().fromJson(databaseValue, new TypeToken<List<Size>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<Size> entityProperty) {
        Logger.log("convertToDatabaseValue " + JsonHelper.getGson().toJson(entityProperty));
        return JsonHelper.getGson().toJson(entityProperty);
    }
}
