package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.dao.Product;

/**
 * Reply to a roam (shared cart) order: the roamed lines, or on code 6042 the conflicting goods.
 */
public class RoamCreateResponse extends Response {

    private List<SkuInfo> list;
    private List<Product> goods_conflict;

    public List<SkuInfo> getList() {
        return list;
    }

    public List<Product> getGoodsConflictList() {
        return goods_conflict;
    }
}
