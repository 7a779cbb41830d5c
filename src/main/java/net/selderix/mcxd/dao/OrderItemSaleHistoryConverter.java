/*
 * Stores a list of SkuSaleHistory in one text column by writing each item as JSON followed by a
 * separator character. It rebuilds the list by splitting the text on that character and parsing
 * each piece.
 */
package net.selderix.mcxd.dao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;

import unnamed.JsonHelper;

/**
 * Converts Strings to List (and reverse).
 */
public class OrderItemSaleHistoryConverter {

    /**
     * Casts the argument and delegates to the typed method; an argument of another type throws
     * ClassCastException.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<SkuSaleHistory>) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<SkuSaleHistory> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Every item is followed by a separator, and String.split drops trailing empty pieces, so
        // text holding two items yields exactly two pieces.
        List<String> sales = Arrays.asList(databaseValue.split("\u0444"));
        List<SkuSaleHistory> list = new ArrayList<>();
        for (String sale : sales) {
            SkuSaleHistory saleHistory = JsonHelper.getGson().fromJson(sale, SkuSaleHistory.class);
            if(saleHistory!=null){
                list.add(saleHistory);
            }
        }
        return list;
    }

    public String convertToDatabaseValue(List<SkuSaleHistory> entityProperty) {
        // A null list and an empty list both become an empty string, never null.
        if(entityProperty==null || entityProperty.size() < 1){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(SkuSaleHistory sale : entityProperty){
            sb.append(JsonHelper.getGson().toJson(sale)).append("\u0444");
        }
        return sb.toString();
    }
}
