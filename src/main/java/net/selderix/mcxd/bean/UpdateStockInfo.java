/*
 * Carries one stock update record: the staff name, ctime, entered and returned quantities and
 * prices, counted and uncounted totals, and the per-item list. The two price setters take a
 * BigDecimal but store formatted text of its absolute value, so their getters return display
 * strings rather than numbers. The blind flag is likewise stored as a string and turned back into
 * a boolean on read.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;
import java.util.List;

import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class UpdateStockInfo {
    private String staff_name;
    private long ctime;
    private BigDecimal enter_quantity;
    private BigDecimal return_quantity;
    private String enter_price;
    private String return_price;
    private int counted_num;
    private int uncounted_num;
    private int goods_counted_num;
    private List<UpdateStockItem> goods_info;
    private String is_blind;

    /**
     * Leaves ctime, the quantities, the prices, goods_counted_num and the blind flag at their
     * defaults (0 or null) until setters fill them.
     */
    public UpdateStockInfo(String staff_name, List<UpdateStockItem> goods_info, int counted_num, int uncounted_num) {
        this.staff_name = staff_name;
        this.goods_info = goods_info;
        this.counted_num = counted_num;
        this.uncounted_num = uncounted_num;
    }

    public UpdateStockInfo(String staff) {

    }

    public boolean getIsBlind() {
        // Only the exact lowercase string "true" gives true; null, "false", "TRUE" or any other
        // text gives false.
        return "true".equals(is_blind) ? true : false;
    }

    public void setIsBlind(boolean is_blind) {
        // Stores "true" or "false", the same spelling getIsBlind checks for, so a set followed by
        // a get returns the value that was set.
        this.is_blind = String.valueOf(is_blind);
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public BigDecimal getEnter_quantity() {
        return enter_quantity;
    }

    public void setEnter_quantity(BigDecimal enter_quantity) {
        this.enter_quantity = enter_quantity;
    }

    public BigDecimal getReturn_quantity() {
        return return_quantity;
    }

    public void setReturn_quantity(BigDecimal return_quantity) {
        this.return_quantity = return_quantity;
    }

    public String getEnter_price() {
        return enter_price;
    }

    public void setEnter_price(BigDecimal enter_price) {
        // The sign is dropped first, so -12.5 and 12.5 give the same stored text, and the digits
        // kept come from getDiscountPrecision(). A null argument throws NullPointerException at
        // abs().
        this.enter_price = PrecisionFormatter.formatDecimal(enter_price.abs(),PrecisionAndStrategy.getDiscountPrecision(),false,true);
    }

    public String getReturn_price() {
        return return_price;
    }

    public void setReturn_price(BigDecimal return_price) {
        this.return_price = PrecisionFormatter.formatDecimal(return_price.abs(),PrecisionAndStrategy.getDiscountPrecision(),false,true);
    }

    public List<UpdateStockItem> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<UpdateStockItem> goods_info) {
        this.goods_info = goods_info;
    }

    public int getCounted_num() {
        return counted_num;
    }

    public void setCounted_num(int counted_num) {
        this.counted_num = counted_num;
    }

    public int getUncounted_num() {
        return uncounted_num;
    }

    public void setUncounted_num(int uncounted_num) {
        this.uncounted_num = uncounted_num;
    }

    public int getGoods_counted_num() {
        return goods_counted_num;
    }

    public void setGoods_counted_num(int goods_counted_num) {
        this.goods_counted_num = goods_counted_num;
    }
}
