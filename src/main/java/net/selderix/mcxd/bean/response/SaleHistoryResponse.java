package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;

/**
 * Sale history of a customer; the view takes the reply as a whole.
 */
public class SaleHistoryResponse extends Response {
    private List<SkuSaleHistory> list;

    /**
     * One page of the sku's past sales to the customer.
     */
    public List<SkuSaleHistory> getList() {
        return list;
    }
}
