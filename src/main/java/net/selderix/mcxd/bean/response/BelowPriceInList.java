package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;

/**
 * The result part of a reply that lists lines priced below their control price.
 */
public class BelowPriceInList {

    public static class ResultBean {
        private List<PlaceOrderControlSku> list;

        public List<PlaceOrderControlSku> getList() {
            return list;
        }
    }
}
