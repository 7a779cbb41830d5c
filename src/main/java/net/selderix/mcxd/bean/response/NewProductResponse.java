/*
 * Carries page data for products: total_page, is_last, utime, and goods and sku header and body
 * strings. All of these are read-only here, so nothing in the class changes them after they are
 * filled.
 */
package net.selderix.mcxd.bean.response;

public class NewProductResponse extends Response {

    private int total_page;
    private int is_last;
    private long utime;
    private String goods_head;
    private String sku_head;
    private String sku_str;
    private String goods_str;

    public int getTotalPage() {
        return total_page;
    }

    public boolean isLast() {
        // True only when is_last is 1; the default 0 reads as not last.
        return is_last == 1;
    }

    public long getUtime() {
        return utime;
    }

    public String getGoods_head() {
        return goods_head;
    }

    public String getSku_head() {
        return sku_head;
    }

    public String getGoods_str() {
        return goods_str;
    }

    public String getSku_str() {
        return sku_str;
    }

}
