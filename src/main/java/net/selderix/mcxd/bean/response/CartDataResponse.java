package net.selderix.mcxd.bean.response;

import java.util.Map;

/**
 * User data saved in the cloud, keyed by name (shoppingCartData, appCustomSetting).
 */
public class CartDataResponse extends Response {

    private Map<String, CartDataBean> list;

    public Map<String, CartDataBean> getList() {
        return list;
    }

    public static class CartDataBean {
        private String data;
        private String utime;

        public String getData() {
            return data;
        }

        public String getUtime() {
            return utime;
        }
    }
}
