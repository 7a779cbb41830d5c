package net.selderix.mcxd.bean.response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turnover per day; ret is keyed by day, only the values are listed.
 */
public class TurnoverResponse extends Response {

    public static class TurnoverOneDay {
        public double turnover;
        public String time;
    }

    private Map<String, TurnoverOneDay> ret;

    public List<TurnoverOneDay> getList() {
        List<TurnoverOneDay> list = new ArrayList<>();
        if (ret != null) {
            list.addAll(ret.values());
        }
        return list;
    }
}
