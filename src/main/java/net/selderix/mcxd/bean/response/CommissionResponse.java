/*
 * Reads per-day commission, turnover and time entries from the ret object.
 */
package net.selderix.mcxd.bean.response;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class CommissionResponse extends Response {
    public class CommissionOneDay {
        public double commission;
        public double turnover;
        public String time;
    }

    public JsonObject ret;

    public List<CommissionOneDay> getList() {
        ret.get("type");
        // Parses ret as a map from string keys to day entries and keeps only the values, in the
        // map's iteration order; the keys are dropped. A null map gives an empty list.
        ArrayMap<String, CommissionOneDay> map = JsonHelper.getGson()
                .fromJson(ret.toString(),
                        new TypeToken<ArrayMap<String, CommissionOneDay>>() {
                        }.getType());
        List<CommissionOneDay> list = new ArrayList<>(map == null ? 0 : map.size());
        if (map != null) {
            list.addAll(map.values());
        }
        return list;
    }
}
