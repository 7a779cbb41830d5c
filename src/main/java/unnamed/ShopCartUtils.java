/*
 * Keeps a cart's display rows in step with the stored products: toggleCartItem inserts the rows of
 * a product that has none, and otherwise rebuilds them in place. CartManager builds a product's
 * rows from the current order's type. Their position follows the products' sort order, so they
 * land just before the rows of the next product. sortProducts holds the comparisons that decide
 * this order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.main.ShopCartAdapter;

public class ShopCartUtils {


    // 产品不在列表中则插入, 否则重新生成该产品的条目
    public static void toggleCartItem(Long productId, List<ShopCartAdapter.CartEntry> entries, int sortType) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        // A product counts as present when any row's product has this id.
        int index = indexOfCartItem(productId, entries);
        if (index == -1) { //1.add

            insertRelatedItems(productId, entries, sortType);
        } else { //2.删除该产品的条目后重新生成
            removeCartItem(productId, entries);
        }
    }

    /**
     * Adds the rows for productId at its sorted position. Nothing is added if the id is not among
     * ProductRepository's ids, or if the next product in sort order has no rows yet.
     */
    public static void insertRelatedItems(Long productId, List<ShopCartAdapter.CartEntry> entries, int sortType) {

        // 不在购物车中的产品不处理
        Set<Long> allCartIds = ProductRepository.INSTANCE.getAllIds();
        if (!allCartIds.contains(productId)) {
            return;
        }

        Product product = ProductRepository.INSTANCE.getById(productId);
        CartManager.getInstance().touchProductGroups(product);

        List<Product> allProducts = ProductRepository.INSTANCE.getByIds(allCartIds);
        // All products are sorted with the same sortType as the list, so the product's position
        // tells which product's rows the new ones go before.
        sortProducts(sortType, allProducts);
        // 2.找到插入的位置, 如果最后了, addAll
        int index = indexOfProduct(productId, allProducts);
        if (index == -1) {
            return;
        }

        int docType = CartManager.getInstance().getOrder().getType();
        boolean inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        boolean isPayment = OrderSaleFormatter.isPaymentDocType(docType);
        // 3.生成该产品对应的条目
        List<ShopCartAdapter.CartEntry> newEntries = CartManager.getInstance().buildProductRows(isPayment, inventoryOrder, product);
        // 最后面, 追加到最后
        if (index == allProducts.size() - 1) {
            entries.addAll(newEntries);
            // 插入到下一个产品的条目之前
        } else {
            Product beforeProduct = allProducts.get(index + 1);
            // afterIndex is the first row of the following product, so the new rows are placed
            // directly before it.
            int afterIndex = indexOfCartItem(beforeProduct.getId(), entries);
            if (afterIndex == -1) {
                return;
            }

            // 倒叙插入
            if (newEntries != null && newEntries.size() > 0) {
                // Inserting from last to first at one index keeps their order: rows A and B at
                // index 5 go in as B, then A, leaving A at 5 and B at 6.
                for (int i = newEntries.size() - 1; i >= 0; i--) {
                    entries.add(afterIndex, newEntries.get(i));
                }
            }
        }
    }

    /**
     * Removes every row of productId and puts newly built rows where its first old row was.
     * Callers must make sure the product has a row, as toggleCartItem does; with index -1, the
     * addAll below would throw IndexOutOfBoundsException.
     */
    public static void removeCartItem(Long productId, List<ShopCartAdapter.CartEntry> entries) {
        if (entries == null || entries.size() <= 0) return;

        int docType = CartManager.getInstance().getOrder().getType();
        boolean inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        boolean isPayment = OrderSaleFormatter.isPaymentDocType(docType);

        Product product = ProductRepository.INSTANCE.getById(productId);
        CartManager.getInstance().touchProductGroups(product);
        List<ShopCartAdapter.CartEntry> newEntries = CartManager.getInstance().buildProductRows(isPayment, inventoryOrder, product);
        // Taken before removal; every removed row sits at or after this index, so afterwards it
        // still marks the same spot.
        int index = indexOfCartItem(productId, entries);

        ListIterator<ShopCartAdapter.CartEntry> iterator = entries.listIterator(); // listIterator
        while (iterator.hasNext()) {
            ShopCartAdapter.CartEntry temp = iterator.next();
            if (temp != null && temp.product != null && temp.product.getId().equals(productId)) {
                iterator.remove();
            }
        }

        // 在原位置插入新生成的条目
        if (newEntries != null && newEntries.size() > 0 && newEntries.get(0).viewType != 2) {
            // Rebuilt rows are put back only when the first one's view type is not 2.
            entries.addAll(index, newEntries);
        }
    }


    public static int indexOfCartItem(Long id, List<ShopCartAdapter.CartEntry> cartEntries) {
        if (cartEntries != null && cartEntries.size() > 0) {
            for (int i = 0; i < cartEntries.size(); i++) {
                if (cartEntries.get(i) != null && cartEntries.get(i).product != null) {
                    if (cartEntries.get(i).product.getId().equals(id)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private static int indexOfProduct(Long id, List<Product> products) {
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (product != null) {
                    if (id.equals(product.getId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Sorts in place by sortType: 1 by ProductRepository.compareById; 2 and 3 by item_ref ignoring
     * case, ascending and descending; 4 by summed stock, descending; 5 and 6 by position name,
     * ascending and descending; any other value by compareById reversed.
     */
    public static void sortProducts(final int sortType, List<Product> dataSource) {
        if (dataSource == null || dataSource.size() < 1) return;
        // This system property is set for the whole process and stays set after the method
        // returns.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");              // 使用旧版归并排序
        // Any exception is swallowed. The list may be left partly sorted.
        try {
            Collections.sort(dataSource, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Product left = (Product) o1;
                    Product right = (Product) o2;
                    return compareProducts(left, right);
                }

                public int compareProducts(Product left, Product right) {
                    switch (sortType) {
                        case 1:
                            return ProductRepository.INSTANCE.compareById(left.getId(), right.getId());
                        case 2:
                            // Upper-casing both sides makes the comparison case-insensitive, and
                            // nulls are passed to compareNullSafe unchanged.
                            return CommonUtils.compareNullSafe(upperOrNull(left.getItem_ref()), upperOrNull(right.getItem_ref()));
                        case 3:
                            return CommonUtils.compareNullSafe(upperOrNull(right.getItem_ref()), upperOrNull(left.getItem_ref()));
                        case 4:
                            return OrderSaleFormatter.sumProductStock(right).compareTo(OrderSaleFormatter.sumProductStock(left));
                        case 5:
                            return CommonUtils.compareNullSafe(left.getPositon_name(), right.getPositon_name());
                        case 6:
                            return CommonUtils.compareNullSafe(right.getPositon_name(), left.getPositon_name());
                        default:
                            return ProductRepository.INSTANCE.compareById(right.getId(), left.getId());
                    }
                }
            });

        } catch (Exception e) {
            // 忽略排序异常
        }
    }

    private static String upperOrNull(String value) {
        return value == null ? null : value.toUpperCase();
    }
}
