/*
 * Reply listing a category's products; the list may be null.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.dao.Product;

public class CategoryProductResponse extends Response {

    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}
