package net.selderix.mcxd.bean;

/**
 * The shop's own name for one of the price fields (e.g. "price_1").
 */
public class PriceAlias {
    private String name;
    private String alias;

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }
}
