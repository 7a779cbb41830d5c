/*
 * Turns loosely typed input into typed values: decimal strings become two-place BigDecimal values
 * with a caller-supplied fallback, and any object becomes a string-keyed map by writing it to JSON
 * with Gson and parsing that JSON back.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DataConverter {

    /***
     * 将字符串转换为保留两位小数的BigDecimal
     * 如果是空对象的话,又或者无法转成double的话就返回一个特定的默认值
     */
    public static BigDecimal parseDecimalOrDefault(String orginalValue, BigDecimal errorReturn) {
        if (TextUtils.isEmpty(orginalValue))
            return errorReturn;

        // Once the string is non-empty, errorReturn must be non-null, because doubleValue is
        // called on it here.
        Double locReturnValue = errorReturn.doubleValue();
        try {
            locReturnValue = Double.parseDouble(orginalValue);
        } catch (NumberFormatException e) {
            return errorReturn;
        }
        // Rounds half up to two places: "3.145" gives 3.15, and "7" gives 7.00.
        return BigDecimal.valueOf(locReturnValue).setScale(2, RoundingMode.HALF_UP);
    }


    public static HashMap<String, Object> toMap(Object anyObj) {
        Gson locGson = new Gson();
        HashMap<String, Object> locMap = new HashMap<String, Object>();
        try {
            String jsonStr = locGson.toJson(anyObj);
            // Gson reads numbers into an Object-valued map as Double, so an int field 5 comes back
            // as 5.0.
            locMap = locGson.fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any serialization or parsing failure yields the empty map.
            return locMap;
        }
        return locMap;
    }
}
