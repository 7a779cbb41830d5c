/*
 * Screen callbacks for showing a product with optional detail, reporting updates or a missing
 * product, and ending loading.
 */
package unnamed;

import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.dao.Product;

public interface ProductDetailView extends BaseView {

    /**
     * 显示一个产品
     * @param productDetail Nullable
     */
    void showProduct(Product product, ProductDetail productDetail, boolean detailRequestSuccess);

    void onProductUpdated(Long productId);

    void showProductNotFound(Long productId);

    void hideLoading();
}
