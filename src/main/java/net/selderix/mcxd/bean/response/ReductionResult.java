package net.selderix.mcxd.bean.response;

import java.util.List;

/**
 * A full-reduction promotion: whether it runs, the shops it covers and its steps.
 */
public class ReductionResult {

    private int available;
    private List<Long> full_shops;
    private List<ReductionRule> shop_rules;

    public boolean isAvailable() {
        return available == 1;
    }

    public List<Long> getFullShops() {
        return full_shops;
    }

    public List<ReductionRule> getShopRules() {
        return shop_rules;
    }
}
