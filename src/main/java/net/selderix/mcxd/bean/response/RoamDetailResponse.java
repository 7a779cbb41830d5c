/*
 * Reply nested as info, then content, then the goods_info and sku_info lists. Each level is read
 * through its own getter, and any level may be null, so callers check each step.
 */
package net.selderix.mcxd.bean.response;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.dao.Product;

/**
 * A roam (shared cart) found by its code: its goods and lines.
 */
public class RoamDetailResponse extends Response {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /**
         * The roam's code, as this reply returns it.
         */
        private String code;
        private Content content;

        public String getCode() {
            return code;
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        /**
         * Typed as ArrayList, not List, and the getters return these same lists, so any change a
         * caller makes shows here.
         */
        private ArrayList<Product> goods_info;
        private ArrayList<SkuInfo> sku_info;

        public ArrayList<Product> getGoods_info() {
            return goods_info;
        }

        public ArrayList<SkuInfo> getSku_info() {
            return sku_info;
        }
    }
}
