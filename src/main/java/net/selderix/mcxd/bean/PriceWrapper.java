/*
 * Carries one product's price values as BigDecimal fields (price_in, numbered price and sale
 * tiers, and their _last variants) plus an automatic remark and its code, reached through getters
 * and setters with no other logic.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;

public class PriceWrapper {
    /**
     * Every BigDecimal field starts null and stays null unless its setter or deserialization fills
     * it, so callers must check for null before arithmetic.
     */
    private BigDecimal price_in;
    /**
     * Price tiers run from 1 to 5 while sale tiers stop at 4; there is no sale_5 to pair with
     * price_5.
     */
    private BigDecimal price_1;
    private BigDecimal price_2;
    private BigDecimal price_3;
    private BigDecimal price_4;
    private BigDecimal price_5;
    private BigDecimal price_last;
    private BigDecimal sale_1;
    private BigDecimal sale_2;
    private BigDecimal sale_3;
    private BigDecimal sale_4;
    private BigDecimal sale_last;
    /**
     * price_in_last and sale_in_last are independent fields; nothing here derives them from
     * price_in or the sale tiers.
     */
    private BigDecimal price_in_last;
    private BigDecimal sale_in_last;
    /**
     * Has a getter but no setter, unlike auto_remark, so no method in this class changes it.
     */
    private String auto_remark_code;
    private String auto_remark;
    public BigDecimal getPrice_in() {
        return price_in;
    }

    public void setPrice_in(BigDecimal price_in) {
        this.price_in = price_in;
    }

    public BigDecimal getPrice_1() {
        return price_1;
    }

    public void setPrice_1(BigDecimal price_1) {
        this.price_1 = price_1;
    }

    public BigDecimal getPrice_2() {
        return price_2;
    }

    public void setPrice_2(BigDecimal price_2) {
        this.price_2 = price_2;
    }

    public BigDecimal getPrice_3() {
        return price_3;
    }

    public void setPrice_3(BigDecimal price_3) {
        this.price_3 = price_3;
    }

    public BigDecimal getPrice_4() {
        return price_4;
    }

    public void setPrice_4(BigDecimal price_4) {
        this.price_4 = price_4;
    }

    public BigDecimal getPrice_5() {
        return price_5;
    }

    public void setPrice_5(BigDecimal price_5) {
        this.price_5 = price_5;
    }

    /**
     * Accessor order does not follow field order; the sale_3 pair sits among the price accessors.
     */
    public BigDecimal getSale_3() {
        return sale_3;
    }

    public void setSale_3(BigDecimal sale_3) {
        this.sale_3 = sale_3;
    }

    public BigDecimal getPrice_last() {
        return price_last;
    }

    public void setPrice_last(BigDecimal price_last) {
        this.price_last = price_last;
    }

    public BigDecimal getSale_1() {
        return sale_1;
    }

    public void setSale_1(BigDecimal sale_1) {
        this.sale_1 = sale_1;
    }

    public BigDecimal getSale_2() {
        return sale_2;
    }

    public void setSale_2(BigDecimal sale_2) {
        this.sale_2 = sale_2;
    }

    public BigDecimal getSale_4() {
        return sale_4;
    }

    public void setSale_4(BigDecimal sale_4) {
        this.sale_4 = sale_4;
    }

    public BigDecimal getSale_last() {
        return sale_last;
    }

    public void setSale_last(BigDecimal sale_last) {
        this.sale_last = sale_last;
    }

    public BigDecimal getPrice_in_last() {
        return price_in_last;
    }

    public void setPrice_in_last(BigDecimal price_in_last) {
        this.price_in_last = price_in_last;
    }

    public BigDecimal getSale_in_last() {
        return sale_in_last;
    }

    public void setSale_in_last(BigDecimal sale_in_last) {
        this.sale_in_last = sale_in_last;
    }

    public String getAuto_remark() {
        return auto_remark;
    }

    public void setAuto_remark(String auto_remark) {
        this.auto_remark = auto_remark;
    }

    public String getAuto_remark_code() {
        return auto_remark_code;
    }

}
