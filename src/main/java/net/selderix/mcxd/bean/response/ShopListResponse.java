/*
 * Reply listing shops; getList returns null if the list was never set.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.Shop;

public class ShopListResponse extends Response {

    private List<Shop> list;

    public List<Shop> getList() {
        return list;
    }
}
