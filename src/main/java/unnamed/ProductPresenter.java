/*
 * Loads a product's detail for the current cart customer and order, turns it into a Product with
 * its SKUs and attribute groups built through CartManager, and delivers both to ProductView. A
 * server code of 1000 removes the product from ProductRepository and tells the view the id is
 * invalid before the stream fails with a localized message. Customer search and coupon lookup also
 * clear and refill subscriptions2, and a fetched coupon is stored on CartManager.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.math.BigDecimal;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.PromotionCouponResponse;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.bean.response.ProductDetailResponse;
import net.selderix.mcxd.dao.Product;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.Plugin;

public class ProductPresenter extends BasePresenter2<ProductView> {

    /**
     * The returned disposable is kept in `subscriptions2`, so the unused-result lint does not
     * apply.
     */
    @SuppressLint("CheckResult")
    public void fetchProduct(Long id, boolean isQuickCreate) {
        subscriptions2.clear();

        // The customer comes from the cart, so client_id names whoever is currently selected
        // there.
        Long customerId = CartManager.getInstance().getCustomer().getId();
        ApiClient2.Params params = new ApiClient2.Params();
        params.putLong("id", id).putLong("client_id", customerId);
        // auto_remark=1 is added only when both the order-type check and the auto-set-attribute
        // plugin setting pass. The same setting is read again when the product groups are built.
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder() && LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE)) {
            params.putString("auto_remark", "1");
        }
        // While an order is being edited, its edit id goes out as doc_id.
        if (CartManager.getInstance().getOrder().inEdit()) {
            params.putString("doc_id", CartManager.getInstance().getOrder().getEdit_id());
        }
        Logger.log("product get", params.toString());
        // Success goes to showProduct. Any error, including those thrown by parseProductDetail,
        // goes to showError.
        Disposable disposable = ApiClient2.getGoodsApi().getProductDetail(params.getParams())
                .map(json -> parseProductDetail(id, json))
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(ret -> showProduct(isQuickCreate, ret),
                        this::showError);
        subscriptions2.add(disposable);
    }

    /**
     * On success, builds a Product from the detail, copies the SKUs onto it and builds its groups
     * before pairing detail and product.
     */
    private Tuple2<ProductDetail, Product> parseProductDetail(Long id, ProductDetailResponse json) throws Exception {
        if (json.isSuccess()) {
            ProductDetail pd = json.getProductDetail();
            Product p = ProductRepository.INSTANCE.toProduct(pd);
            p.setSkus(pd.getSku());
            CartManager.getInstance().buildProductGroups(p, pd, LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE), true);
            return new Tuple2<>(pd, p);
        } else if (json.getCode() == 1000) {
            ProductRepository.INSTANCE.remove(id);
            view.onProductInvalid(id);
            throw new RuntimeException(ResourceManager.getInstance().getString(R.string.product_invalid));
        } else {
            throw new RuntimeException(json.getMsg());
        }
    }

    private void showProduct(boolean isQuickCreate, Tuple2<ProductDetail, Product> ret) throws Exception {
        // Tuple2 holds the detail first and the Product second, while the view expects the Product
        // first.
        view.onProductLoaded(ret._2, ret._1, isQuickCreate);
    }

    private void showError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable.getMessage());
    }

    public void searchCustomers(String key) {
        subscriptions2.clear();

        ApiClient2.Params params = new ApiClient2.Params();
        // Searches by key together with the fixed client_type 1 and type dkvip.
        params.putInt("client_type", 1);
        params.putString("keyword", key);
        params.putString("type", "dkvip");

        ApiClient2.getCustomerService().getCustomers(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<CustomersResponse>(view) {
                    @Override
                    public void onSuccess(CustomersResponse s) {
                        view.onGetCustomers(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }


                });
    }

    /**
     * docTotalPrice must not be null, since its toString is sent as doc_total_price.
     */
    public void applyCoupon(String clientId, String code, BigDecimal docTotalPrice) {
        //优惠券
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params();
        params.putString("code", code);
        params.putString("client_id", clientId);
        params.putString("doc_total_price", docTotalPrice.toString());

        ApiClient2.getPromotionApi().getCoupon(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PromotionCouponResponse>(view) {
                    @Override
                    public void onSuccess(PromotionCouponResponse s) {
                        // A successful lookup converts the response data into the cart's promotion
                        // coupon before the success toast.
                        CartManager.getInstance().setPromotionCoupon(s.getData().translateToPromotionCoupon());
                        ToastUtils.showShortToast(App.getContext(),
                                App.getContext().getString(R.string.get_coupon_success));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // The server message is toasted after the base failure handling.
                        ToastUtils.showShortToast(App.getContext(), msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

}
