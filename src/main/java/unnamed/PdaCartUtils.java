package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.selderix.mcxd.bean.PdaCartItem;
import net.selderix.mcxd.dao.Product;

/**
 * Cart helpers for the PDA list mode.
 */
public class PdaCartUtils {

    /**
     * The cart's products in the order of the PDA list for sortType (see
     * ProductRepository.getPdaCartItems), each product once.
     */
    public static List<Product> getSortProducts(int sortType) {
        Set<Long> productIds = new LinkedHashSet<>();
        for (PdaCartItem item : ProductRepository.INSTANCE.getPdaCartItems(sortType)) {
            productIds.add(item.getProductId());
        }
        List<Product> products = new ArrayList<>();
        for (Long productId : productIds) {
            Product product = ProductRepository.INSTANCE.getProduct(productId);
            if (product != null) products.add(product);
        }
        return products;
    }
}
