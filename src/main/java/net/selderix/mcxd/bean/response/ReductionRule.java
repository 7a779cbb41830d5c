package net.selderix.mcxd.bean.response;

import java.math.BigDecimal;

/**
 * Full-reduction step: from full_price on, sub_price is taken off.
 */
public class ReductionRule {

    private long id;
    private double full_price;
    private double sub_price;

    public long getId() {
        return id;
    }

    public double getFullPrice() {
        return full_price;
    }

    public double getSubPrice() {
        return sub_price;
    }

    /** The amount taken off a total of base: sub_price once base reaches full_price, else zero. */
    public BigDecimal calcReduction(BigDecimal base) {
        if (base == null || base.compareTo(BigDecimal.valueOf(full_price)) < 0) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(sub_price);
    }
}
