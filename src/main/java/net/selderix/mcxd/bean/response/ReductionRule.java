package net.selderix.mcxd.bean.response;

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
}
