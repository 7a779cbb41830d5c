package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.selderix.mcxd.bean.PdaCartItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.cart.PDACartAdapter;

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

    /**
     * After a change to productId, puts the cart's PDA lines (in sortType's order) into the
     * adapter; with isCurrent the list scrolls to the product's rows.
     */
    public static void reloadList(boolean isCurrent, Long productId, PDACartAdapter adapter, int sortType) {
        if (adapter == null) return;
        adapter.setList(ProductRepository.INSTANCE.getPdaCartItems(sortType));
        if (isCurrent && adapter.getRecyclerViewOrNull() != null) {
            List<PdaCartItem> rows = adapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getProductId().equals(productId)) {
                    adapter.getRecyclerViewOrNull().scrollToPosition(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * Drops the row at position (a line just reset in the cart); the product's item-ref row goes
     * with its last line.
     */
    public static void updateDelete(PDACartAdapter adapter, PdaCartItem item, int position) {
        if (adapter == null || position < 0 || position >= adapter.getData().size()) return;
        adapter.removeAt(position);
        List<PdaCartItem> rows = adapter.getData();
        int refRow = position - 1;
        if (refRow >= 0 && rows.get(refRow).getOrderItemId() == null
                && (position >= rows.size() || rows.get(position).getOrderItemId() == null)) {
            adapter.removeAt(refRow);
        }
    }
}
