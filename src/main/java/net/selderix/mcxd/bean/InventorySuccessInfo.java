/*
 * Carries the summary figures and switches for a finished inventory count. It holds increase and
 * decrease quantities as BigDecimal, their amounts as strings, counted and uncounted totals, and
 * three switches for the unstocked-item print and zero-fill actions. The blind flag is stored as a
 * string but exposed only as a boolean through getIsBlind and setIsBlind. Every other member is a
 * plain getter or setter.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;

public class InventorySuccessInfo {
    /**
     * Kept as text; getIsBlind decides how it reads as a boolean.
     */
    private String is_blind;//为true时，隐藏盘点数量和盘点差异
    private BigDecimal enter_quantity;//盘增数量
    private BigDecimal return_quantity;//盘减数量
    /**
     * Held as text rather than BigDecimal, unlike the two quantities above, so no arithmetic is
     * done on it here.
     */
    private String enter_price;//盘增金额
    private String return_price;//盘减金额
    private int counted_num;//已盘点
    private int uncounted_num;//未盘点
    private boolean showPrintSkuUnStocked;//是否显示盘点未点款打印
    private boolean showPrintZeroSkuUnStocked;//是否显示盘点未点款长按赋0
    private boolean unStockedSkuSetZero;//盘点未点款自动赋0

    public InventorySuccessInfo() {
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order; is_blind is stored as raw
     * text here, not normalised through setIsBlind.
     */
    public InventorySuccessInfo(String is_blind, BigDecimal enter_quantity, BigDecimal return_quantity, String enter_price, String return_price, int counted_num, int uncounted_num, boolean showPrintSkuUnStocked, boolean showPrintZeroSkuUnStocked, boolean unStockedSkuSetZero) {
        this.is_blind = is_blind;
        this.enter_quantity = enter_quantity;
        this.return_quantity = return_quantity;
        this.enter_price = enter_price;
        this.return_price = return_price;
        this.counted_num = counted_num;
        this.uncounted_num = uncounted_num;
        this.showPrintSkuUnStocked = showPrintSkuUnStocked;
        this.showPrintZeroSkuUnStocked = showPrintZeroSkuUnStocked;
        this.unStockedSkuSetZero = unStockedSkuSetZero;
    }

    /**
     * Only the exact lowercase string true counts: null, TRUE or 1 all read as false.
     */
    public boolean getIsBlind() {
        return "true".equals(is_blind);
    }

    /**
     * String.valueOf writes true or false, the one spelling getIsBlind accepts, so a value set
     * here always reads back unchanged.
     */
    public void setIsBlind(boolean is_blind) {
        this.is_blind = String.valueOf(is_blind);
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

    public void setEnter_price(String enter_price) {
        this.enter_price = enter_price;
    }

    public String getReturn_price() {
        return return_price;
    }

    public void setReturn_price(String return_price) {
        this.return_price = return_price;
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

    public boolean isShowPrintSkuUnStocked() {
        return showPrintSkuUnStocked;
    }

    public void setShowPrintSkuUnStocked(boolean showPrintSkuUnStocked) {
        this.showPrintSkuUnStocked = showPrintSkuUnStocked;
    }

    public boolean isShowPrintZeroSkuUnStocked() {
        return showPrintZeroSkuUnStocked;
    }

    public void setShowPrintZeroSkuUnStocked(boolean showPrintZeroSkuUnStocked) {
        this.showPrintZeroSkuUnStocked = showPrintZeroSkuUnStocked;
    }

    public boolean isUnStockedSkuSetZero() {
        return unStockedSkuSetZero;
    }

    public void setUnStockedSkuSetZero(boolean unStockedSkuSetZero) {
        this.unStockedSkuSetZero = unStockedSkuSetZero;
    }
}
