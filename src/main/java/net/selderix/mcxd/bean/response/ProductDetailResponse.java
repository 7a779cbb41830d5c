/*
 * Reply wrapping a product detail, read through getProductDetail.
 */
package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.ProductDetail;

public class ProductDetailResponse extends Response {

    private ProductDetail result;

    public ProductDetail getProductDetail() {
        return result;
    }
}
