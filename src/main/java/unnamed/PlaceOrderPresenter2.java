/*
 * Runs the pre-order check for the current cart and reports the outcome to an OrderActionView.
 * checkAndPlaceOrder resolves the shop and warehouse, lets buildOrderParams turn the cart into
 * request parameters, sends them through requestOrderCheck, may rewrite a successful response into
 * a promotion-change failure, and routes the final response to one view callback by its code.
 * Every call past the empty-cart shortcut clears subscriptions2 first and registers its own
 * subscription there, so a new check cancels the one before. The skip flags that StockError and
 * PurchaseError set through PaymentManager are read when the parameters are built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.response.NewPlaceOrderControlResponse;
import net.selderix.mcxd.dao.Order;

import org.json.JSONArray;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class PlaceOrderPresenter2 extends BasePresenter2<OrderActionView> {

    /**
     * Attaches the view at construction, so view is set before any check can run.
     */
    public PlaceOrderPresenter2(OrderActionView t) {
        attachView(t);
    }

    /**
     * Runs the full check with updateAttribute false, so promotion changes are reported but not
     * followed by an automatic placeOrderSuccess.
     */
    public void checkOrderData(boolean showPriceChangeDialog, boolean isCartPage) {
        checkAndPlaceOrder(false, showPriceChangeDialog, isCartPage);
    }

    /**
     * Checks the cart with the server and then calls placeOrderSuccess, or the view method for the
     * failure code. An empty cart, or a price check while AppSettingsStore reports roam status, skips
     * the server and succeeds at once.
     */
    @SuppressLint("CheckResult")
    public void checkAndPlaceOrder(final boolean updateAttribute, final boolean checkPriceChange, final boolean fromCartPage) {
        Logger.d("checkOrderData checkAttribute: " + updateAttribute + " checkPrice " + checkPriceChange + " isCart " + fromCartPage);
        if (CartManager.getInstance().isCartEmpty() || (checkPriceChange && AppSettingsStore.INSTANCE.isRoamStatus())) {
            view.placeOrderSuccess(fromCartPage);
            return;
        }
        // Disposes whatever an earlier check registered in subscriptions2, so a stale response
        // cannot reach the view once this check starts.
        subscriptions2.clear();
        view.showPlaceOrderProgress(ResourceManager.getInstance().getString(R.string.please_wait));

        final Order order = CartManager.getInstance().getOrder();
        // A null or zero shop id on the order means the configured shop is used; otherwise the
        // order's own shop wins.
        final long shopId = (order.getShop_id() == null || order.getShop_id() == 0L) ? DataManager.getInstance().getConfig().getShopId() : order.getShop_id();
        long warehouseId;
        try {
            // The warehouse follows the same choice: the configured warehouse for a shopless
            // order, else the one CartManager maps to the shop. Any exception here ends the call
            // with the generic failure message and no request.
            warehouseId = (order.getShop_id() == null || order.getShop_id() == 0L) ? DataManager.getInstance().getConfig().getWarehouseId() : CartManager.getInstance().getWarehouseIdByShop(shopId);
        } catch (Exception e) {
            view.hideProgress();
            view.showErrorMessage(ResourceManager.getInstance().getString(R.string.place_order_failed));
            return;
        }

        // Emits at most one params object. For an empty cart message buildOrderParams succeeds
        // straight away and emits nothing, and an exception it throws, for example while parsing
        // the message, reaches the subscriber as an error through Observable.create.
        Observable.create((ObservableOnSubscribe<ApiClient2.RequestParams>) emitter -> {
            buildOrderParams(warehouseId, shopId, order, checkPriceChange, fromCartPage, emitter);
        }).concatMap((Function<ApiClient2.RequestParams, Observable<NewPlaceOrderControlResponse>>) PlaceOrderPresenter2::requestOrderCheck)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return checkPromotion((NewPlaceOrderControlResponse) o);
                    }

                    // Only a successful response under a price check with a non-empty attribute
                    // map is inspected. If CartManager reports changed promotion SKUs, the
                    // response is marked with code 6045 and carries the change list, matching the
                    // 6045 branch of onFailure below; every other response passes through
                    // unchanged.
                    public ObservableSource<NewPlaceOrderControlResponse> checkPromotion(NewPlaceOrderControlResponse response) throws Exception {
                        if (response.isSuccess()) {
                            if (checkPriceChange && response.getWrapperAttributeMap() != null && response.getWrapperAttributeMap().size() > 0) {
                                // 检查促销品属性是否发生变化
                                List<PromotionSkuChange> changeList = CartManager.getInstance().applyPriceMapAndCheck(response.getWrapperAttributeMap(), updateAttribute);
                                if (changeList != null && changeList.size() > 0) {
                                    response.setErr(6045);
                                    response.setPromotionSkuChangeList(changeList);
                                }
                            }
                        }
                        return Observable.just(response);
                    }
                })
                .compose(RxSchedulers.applyIoSchedulers()).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<NewPlaceOrderControlResponse>(view) {
                    @Override
                    public void onSuccess(NewPlaceOrderControlResponse npocRsp) {
                        // 检查通过，允许下单
                        view.hideProgress();
                        view.placeOrderSuccess(fromCartPage);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Progress is hidden first on every failure. When response data is
                        // present, its code picks one view callback and returns; 6045, 6062 and
                        // 6056 match only with a non-empty list, and anything unmatched falls
                        // through to the default handling in super.onFailure.
                        view.hideProgress();
                        if (data != null) {
                            if (data.getCode() == 6022) {
                                view.onCheckGoodsErr(data.getGoodsNotExist(), data.getGoodsDisable());
                                return;
                            } else if (data.getCode() == 6045 && data.getPromotionSkuChangeList() != null && data.getPromotionSkuChangeList().size() > 0) {
                                view.onPromotionSkuChange(data.getPromotionSkuChangeList());
                                // When attributes were being updated, the order goes ahead after
                                // the changes are shown, passing true whatever fromCartPage was.
                                if (updateAttribute) {
                                    view.placeOrderSuccess(true);
                                }
                                return;
                            } else if (data.getCode() == 6062 && data.getReturnSkuList() != null && data.getReturnSkuList().size() > 0) {
                                view.onCheckReturnProductSuccess((ArrayList) data.getReturnSkuList());
                                return;
                            } else if (data.getCode() == 6056 && data.getPlaceOrderControlList() != null && data.getPlaceOrderControlList().size() > 0) {
                                view.placeOrderFailed(data.getPlaceOrderControlList());
                                return;
                            } else if (3637 == data.getCode()) {
                                // Unlike the branches above, this one hands the list over without
                                // checking it for null or empty.
                                view.placeOrderSalePriceBelowPriceIn(data.getBelowPriceInSkuList());
                                return;
                            }
                        }
                        super.onFailure(code, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the next call's clear() cancel this
                        // request.
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Fills a RequestParams from the order, customer and cart and emits it on the given emitter,
     * or ends the check early with success when the cart message is empty.
     */
    private void buildOrderParams(long warehouseId, long shopId, Order order, boolean checkPriceChange, boolean fromCartPage, ObservableEmitter emitter) throws Exception {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putString("warehouse_id", String.valueOf(warehouseId));
        params.putString("real_shop_id", String.valueOf(shopId));
        // shop_id is always the configured shop, while real_shop_id carries the shop resolved by
        // the caller; the two differ only when the order names another shop.
        params.putString("shop_id", String.valueOf(DataManager.getInstance().getConfig().getShopId()));
        int type = order.getType();
        // Retail orders are sent as type 1 with retail_type 1 whatever order.getType() holds;
        // other orders send their own type.
        if (order.isRetailOrder()) {
            params.putString("retail_type", "1");
            params.putString("type", "1");
        } else {
            params.putString("type", String.valueOf(type));
        }
        params.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id());
        String shippingName = order.getShipping_name();
        Double shippingPrice = order.getShipping_price();
        // A missing shipping price is sent as 0, which String.valueOf renders as "0.0"; a missing
        // shipping name becomes an empty string.
        if (shippingPrice == null) {
            shippingPrice = 0d;
        }
        params.putString("shipping_name", TextUtils.isEmpty(shippingName) ? "" : shippingName);
        params.putString("shipping_price", String.valueOf(shippingPrice));
        params.putString("sale", OrderSaleFormatter.formatDiscount(order));
        Long sellerId = order.getSeller_id();
        // seller_id and remark are left out rather than sent empty when absent.
        if (sellerId != null) {
            params.putString("seller_id", String.valueOf(sellerId));
        }
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            params.putString("remark", remark);
        }

        List<String> modeList = new ArrayList<>();
        // A price check asks the server only for sku_price; a placement check asks for over_sell,
        // over_return and price_below_price_in. The list goes out as JSON text under mode.
        if (checkPriceChange) {
            modeList.add("sku_price");
        } else {
            modeList.add("over_sell");
            modeList.add("over_return");
            modeList.add("price_below_price_in");
        }
        String mode = JsonUtils.getInstance().toJson(modeList);
        params.putString("mode", mode);

        // 生成订单JSON
        String msg = CartManager.getInstance().buildPostMessageDetailed(true, checkPriceChange).getMessage();

        // An empty message or a JSON array with no elements means nothing to check, so progress is
        // hidden and the order proceeds without a request, and nothing is emitted.
        if (TextUtils.isEmpty(msg) || new JSONArray(msg).length() < 1) {
            view.hideProgress();
            view.placeOrderSuccess(fromCartPage);
            return;
        }
        // These 1/0 flags come from PaymentManager, which StockError.ignore and PurchaseError.ignore
        // set after the user dismisses a warning.
        params.putInt("ignore_return_control", PaymentManager.getInstance().isIgnoreOverdraft() ? 1 : 0);
        params.putInt("ignore_goods_warehouse_num", PaymentManager.getInstance().isIgnoreGoodsWarehouseNum() ? 1 : 0);
        params.putInt("ignore_below_price_in", PaymentManager.getInstance().isIgnoreBelowPriceIn() ? 1 : 0);
        params.putString("order", msg);
        // One onNext followed by onComplete, so concatMap calls requestOrderCheck once per check.
        emitter.onNext(params);
        emitter.onComplete();
    }

    /**
     * Passes the parameter map to the order API's checkOrder and returns its Observable as is for
     * concatMap.
     */
    private static Observable requestOrderCheck(ApiClient2.RequestParams paramsData) throws Exception {
        return ApiClient2.getOrderApi().checkOrder(paramsData.getParams());
    }
}
