/*
 * Requests the coupons available for the cart's current customer and discounted total, with
 * coupon_status 2, on IO schedulers. The view is never called.
 */
package unnamed;

import net.selderix.mcxd.bean.PromotionCouponResponse;

public final class PromotionCouponPresenter extends BasePresenter2<PromotionCouponView> {

    public final void getCouponList() {
        CustomerApi customerService = ApiClient2.getCustomerService();

        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params = params.putLong("id", CartManager.getInstance().getCustomer().getId());
        // The customer id and discounted total are read from CartManager at call time; the total
        // is sent as its toString text.
        params = params.putString("doc_total_price", CartManager.getInstance().getDiscountedTotal().toString());
        params = params.putInt("coupon_status", 2);

        //可用优惠券列表
        customerService.getPromotionCoupon(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new OnSimpleRequestCallback<PromotionCouponResponse>() {
                    @Override
                    public void onResponse(PromotionCouponResponse response) {
                        // 返回结果未使用
                    }
                });
    }
}
