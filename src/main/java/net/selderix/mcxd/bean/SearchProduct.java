package net.selderix.mcxd.bean;

/**
 * A product picked from a search: the search text and the product's id.
 */
public class SearchProduct {
    private final String query;
    private final Long productId;

    public SearchProduct(String query, Long productId) {
        this.query = query;
        this.productId = productId;
    }

    public String getQuery() {
        return query;
    }

    public Long getProductId() {
        return productId;
    }
}
