/*
 * Callbacks ProductPresenter uses to deliver a loaded product, an invalid product id and customer
 * search results.
 */
package unnamed;

import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.dao.Product;

public interface ProductView extends BaseView {
    void onProductLoaded(Product product, ProductDetail productDetail, boolean isQuickCreate);

    void onProductInvalid(Long id);

    void onGetCustomers(CustomersResponse s);
}
