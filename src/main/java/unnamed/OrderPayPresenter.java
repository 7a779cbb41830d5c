/*
 * Builds order requests from cart state and sends them. placeOrder, editOrder and
 * modifyCashPayment each turn CartManager, DataManager, AppSettingsStore and PaymentManager state
 * into ApiParams, run the request through RxUtils.applyIoSchedulers, and map response codes to
 * PlaceOrderView3 callbacks. Place and edit build their params inside Observable.create, so an
 * exception thrown while building reaches the stream as an error, and flatMap then turns the
 * params into the network call. Every success path ends in onPlaceOrderFinished, which clears
 * PaymentManager's ignore flags and hands the payments to CartManager. On failure those flags stay
 * as set, so the next request sends them again. loadCustomer refreshes the cart's customer on its
 * own.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.CustomerResponse;
import net.selderix.mcxd.bean.response.EditOrderResponse;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.dao.Order;

import org.json.JSONArray;

import unnamed.ApiClient2.ApiParams;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import com.google.gson.Gson;
import net.selderix.mcxd.bean.Plugin;

public class OrderPayPresenter extends BasePresenter2<PlaceOrderView3> {

    /**
     * Sends a new order for the current cart. free is the total discount: it is sent as free and
     * also subtracted from the payable total to give due_price. payMore becomes pay_more "1"/"0",
     * and ignoreBindCheck is only sent when the order carries an advance id.
     */
    public void placeOrder(final List<Pay> payments, BigDecimal free, boolean payMore, boolean force, boolean ignoreBindCheck, String paymentSellerId) {
        Observable.create((ObservableOnSubscribe<Tuple2>) emitter -> {
            buildPlaceOrderParams(paymentSellerId, payMore, free, ignoreBindCheck, payments, emitter);
        }).flatMap((Function<Tuple2, Observable<PlaceOrderResponse>>) OrderPayPresenter::createPlaceOrderRequest)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<PlaceOrderResponse>(view) {
                    @Override
                    public void onSuccess(PlaceOrderResponse response) {
                        // Stock numbers are synced on every successful response, before the code
                        // is looked at.
                        CartManager.getInstance().syncStockNumbers();
                        // Code 6040 arrives as a success: the server message is shown, and the
                        // order still finishes normally below.
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(response.getMsg());
                        }
                        onFinally();
                        // The tag net.selderix.mcxd.order.order makes onPlaceOrderFinished leave
                        // the stored order detail total untouched.
                        onPlaceOrderFinished(response.getId(), response.getNumber(), payments, free, "net.selderix.mcxd.order.order");
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Only a response held in data is inspected; its code picks a dedicated
                        // view callback and returns, and unknown codes go to the default handling.
                        // When data is null, nothing here dispatches anything.
                        if (data != null) {
                            switch (((PlaceOrderResponse) data).getCode()) {
                                case -12345: // 购物车检测有误
                                    view.onPriceCheckError((PlaceOrderResponse) data);
                                    return;
                                case 9994:
                                    BuglyExceptionUtil.instance.totalAmountError();
                                    // 上报后继续按价格变动处理
                                case 3619: //重新下单
                                    view.onErrorPriceChange((PlaceOrderResponse) data);
                                    return;
                                case 3623:
                                    view.onCartGoodRepeat(((PlaceOrderResponse) data).getNotExistItemRefs());
                                    return;
                                case 6050:
                                    view.onPlaceOrderCustomerDebtLimit();
                                    return;
                                case 3637: //销售价低于进货价等待doc确认
                                    view.placeOrderSalePriceBelowPriceIn(((PlaceOrderResponse) data).getBelowPriceInSkuList());
                                    return;
                                case 6056:
                                    view.onPlaceOrderControl((PlaceOrderResponse) data);
                                    return;
                                case 6057:
                                    view.onPlaceOrderControlOverdraft((PlaceOrderResponse) data);
                                    return;
                                case 6045:
                                    // The server's missing SKU ids are turned into promotion
                                    // changes by ProductRepository before the view gets them.
                                    view.onPromotionChange(ProductRepository.INSTANCE.getPromotionChanges(((PlaceOrderResponse) data).getNotExistSkuIds()));
                                    return;
                                case 6022: //SKU不存在
                                    view.onErrorNotExist((PlaceOrderResponse) data);
                                    return;
                                default:
                                    super.onFailure(errorCode, message);
                            }
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable in subscriptions2 puts the request in the
                        // presenter's subscription set, alongside the progress subscriber's own
                        // handling from super.
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Reads the current cart order and fills every field of the place-order request, then emits it
     * paired with false. Both the customer and the order must be set in CartManager, since
     * getCustomer().getId().longValue() and order.getOrderSet() are dereferenced directly.
     */
    private void buildPlaceOrderParams(String paymentSellerId, boolean payMore, BigDecimal free, boolean ignoreBindCheck, List payments, ObservableEmitter<Tuple2> emitter) throws Exception {
        final Order order = CartManager.getInstance().getOrder();

        String orderJson;

        ApiParams params = new ApiParams();

        if (!TextUtils.isEmpty(paymentSellerId)) {
            params.putString("payment_seller_id", paymentSellerId);
        }

        params.putString("pay_more", payMore ? "1" : "0");
        // share_code is sent only while roaming and only when a roam code is present.
        if (AppSettingsStore.INSTANCE.isRoamStatus() && !TextUtils.isEmpty(AppSettingsStore.INSTANCE.getRoamCode()))
            params.putString("share_code", AppSettingsStore.INSTANCE.getRoamCode());

        // Only default or retail orders with an order-level promotion send promotion_ids, as a
        // JSON array holding that single id.
        if (order.isDefaultOrRetailOrder() && order.getOrderSet().getPromotion() != null) {
            ArrayList<Object> promotionIds = new ArrayList<>();
            promotionIds.add(order.getOrderSet().getPromotion().getId());
            params.putString("promotion_ids", JsonHelper.getInstance()
                    .toJson(promotionIds));
        }

        // An order without a shop (null or 0) falls back to the configured shop and warehouse.
        // Example: order shop 7 with config shop 3 sends real_shop_id 7 and takes the warehouse
        // from getWarehouseIdByShop(7); order shop 0 sends the config shop and warehouse for both.
        boolean forgetSwitchToShop = order.getShop_id() == null || order.getShop_id() == 0;

        final long shopId = forgetSwitchToShop ? DataManager.getInstance().getConfig().getShopId() : order.getShop_id();
        long warehouseId = forgetSwitchToShop ? DataManager.getInstance().getConfig().getWarehouseId() : CartManager.getInstance().getWarehouseIdByShop(shopId);

        params.putString("free", PrecisionFormatter.formatDecimal(free,
                PrecisionAndStrategy.getDiscountPrecision(), false, true)); // 总的优惠价
        params.putString("warehouse_id", String.valueOf(warehouseId)); // 仓位ID
        params.putString("real_shop_id", String.valueOf(shopId)); //实际门店ID
        // shop_id is always the configured shop, even when real_shop_id names the order's own
        // shop.
        params.putString("shop_id", String.valueOf(DataManager.getInstance().getConfig().getShopId())); //出单门店ID

        int orderType = order.getType();
        //检查订单是否属于零售模式
        if (order.isRetailOrder()) {
            params.putString("retail_type", "1"); // 零售单为1
            params.putString("type", "1"); // 只要是1就是零售的
        } else
            params.putString("type", String.valueOf(orderType));

        if (!TextUtils.isEmpty(CartManager.getInstance().getOrder().getAdvance_id())) {
            params.putInt("ignore_bind_check", ignoreBindCheck ? 1 : 0); //是否绕过绑定检测
        }

        params.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue())); // 客户ID
        params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id()); // 客户地址ID
        params.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_CREATE_ORDER")));
        String shipping_name = order.getShipping_name();
        Double shipping_price = order.getShipping_price();
        // A missing shipping price is sent as String.valueOf(0d), that is "0.0".
        if (shipping_price == null) {
            shipping_price = 0d;
        }
        params.putString("shipping_name", TextUtils.isEmpty(shipping_name) ? "" : shipping_name); // 快递名称
        params.putString("shipping_price", String.valueOf(shipping_price)); // 快递价格
        String advance_id = order.getAdvance_id();
        if (!TextUtils.isEmpty(advance_id))
            params.putString("reserve_id", advance_id);
        params.putString("sale", OrderSaleFormatter.formatDiscount(order)); // 折扣转字符串
        Long seller_id = order.getSeller_id();
        // seller_id is sent only when the order has a seller. Without multi-staff mode, the
        // configured staff id replaces that seller.
        if (seller_id != null) {
            //未开启多员工时 使用配置文件里的staffId
            if (!DataManager.getInstance().isMoreStaffEnabled()) {
                seller_id = DataManager.getInstance().getConfig().getStaffId();
            }
            params.putString("seller_id", String.valueOf(seller_id));
        }
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            params.putString("remark", remark);
        }

        if (CartManager.getInstance().getOrder().isTransferOrder()) {
            params.putString("trans_mode", TransModeHelper.getTransMode());
        }

        // is_vat is sent only in the foreign build flavor and follows whether the order set is
        // enabled.
        if (BuildFlavor.isForeign())
            params.putString("is_vat", CartManager.getInstance().isOrderSetEnabled() ? "1" : "0");

        // In roam status the goods list comes from the pre-order JSON; otherwise it comes from the
        // post message.
        if (AppSettingsStore.INSTANCE.isRoamStatus()) {
            orderJson = CartManager.getInstance().buildPreOrderJson();
        } else {
            orderJson = CartManager.getInstance().buildPostMessage(false).getMessage();
        }

        params.putString("order", orderJson); //商品list转JSON

        // An empty goods list stops here without emitting, so no request is sent and only the
        // progress is hidden. Text that is not a JSON array makes new JSONArray throw, and the
        // stream fails instead.
        if (TextUtils.isEmpty(orderJson) || new JSONArray(orderJson).length() < 1) {
            view.hideProgress();
            return;
        }

        params.putString("pos_payment", toPosPaymentJson(payments)); //付款详情转为JSON
        // Points go out only when the integral plugin is active, the customer is not the default
        // one and the point count is non-zero; point_sale is the money value in plain notation.
        boolean mPointOpen = DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM) && !CartManager.getInstance().getCustomer().isDefault();
        if (mPointOpen && CartManager.getInstance().getPointCount() != 0) {
            params.putInt("point", CartManager.getInstance().getPointCount()); // 积分数量
            params.putString("point_sale", CartManager.getInstance().getPointCharge2().toPlainString()); // 积分转为金额
        }

        params.putLong("app_start_time", CartManager.getInstance().getStaffId2());

        if (DataManager.getInstance().isPluginActive(Plugin.ID_GOODS_WEIGHT)) {
            String totalWeight = ProductRepository.INSTANCE.getTotalWeight().toString();
            Logger.log("下单发送的重量字段total_weight值" + totalWeight);
            params.putString("total_weight", totalWeight);
        }

        // The coupon, attachments and tags are each sent only when present on the order set, and
        // each value is logged first.
        if (order.getOrderSet().getCoupon() != null) {
            String couponId = order.getOrderSet().getCoupon().getId();
            Logger.log("下单发送的优惠券字段promotion_coupon_id值" + couponId);
            params.putString("promotion_coupon_id", couponId);
        }

        if (!order.getOrderSet().getAttachmentList().isEmpty()) {
            String attachments = order.getOrderSet().getAttachmentsJson();
            Logger.log("下单发送的附件值" + attachments);
            params.putString("attachments", attachments);
        }

        if (!order.getOrderSet().getTagList().isEmpty()) {
            String tag = order.getOrderSet().getTagsJson();
            Logger.log("下单发送的标签值" + tag);
            params.putString("tag", tag);
        }

        // due_price is the payable total minus free at discount precision. Example: payable 100.00
        // and free 5.50 give 94.50 when the precision is two places.
        params.putString("due_price", PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(CartManager.getInstance().getPayableTotal(), free), PrecisionAndStrategy.getDiscountPrecision(), false)); //应收金额

        // These flags come from PaymentManager. They are cleared only in onPlaceOrderFinished, so
        // a flag the user set after a failed attempt goes out with the retry.
        params.putInt("ignore_total_debt", PaymentManager.getInstance().isIgnoreTotalDebt() ? 1 : 0);//忽略超出总欠款
        params.putInt("ignore_goods_warehouse_num", PaymentManager.getInstance().isIgnoreGoodsWarehouseNum() ? 1 : 0);//忽略库存不足
        params.putInt("ignore_below_price_in", PaymentManager.getInstance().isIgnoreBelowPriceIn() ? 1 : 0);//忽略低于进货价


        // The false in the tuple makes createPlaceOrderRequest send the params to the order API
        // rather than emit a local response.
        emitter.onNext(new Tuple2(params, false));
        emitter.onComplete();
    }

    /**
     * tuple._2 chooses the source: true gives a locally built response with code -12345, false
     * sends the placeOrder request built from tuple._1's params.
     */
    private static Observable createPlaceOrderRequest(Tuple2 tuple) throws Exception {
        if ((boolean) tuple._2) {
            return Observable.create((ObservableOnSubscribe<PlaceOrderResponse>) OrderPayPresenter::emitCartCheckError);
        } else {
            return ApiClient2.getOrderApi().placeOrder(((ApiParams) tuple._1).getParams());
        }
    }

    /**
     * Emits one locally made response and completes, without any network call; the message is the
     * cart-validation string resource.
     */
    private static void emitCartCheckError(ObservableEmitter<PlaceOrderResponse> emitter) throws Exception {
        emitter.onNext(PlaceOrderResponse.createPlaceOrderResponse(-12345, StringCache.getInstance().getString(R.string.strValidatingCart)));// 用-12345来区分前端的前置购物车检测
        emitter.onComplete();
    }

    /**
     * Drops every payment whose price equals zero by compareTo, so 0.00 counts as zero too.
     * Example: cash 50 and card 0.00 serialize as a one-element array with cash only; an empty
     * input gives "[]".
     */
    private String toPosPaymentJson(List<Pay> payments) { // 销售单里的快速选择付款方式里的价格是0 不需要的
        List<Pay> list = new ArrayList<>();
        for (Pay pay : payments) {
            if (pay.price.compareTo(BigDecimal.ZERO) != 0)
                list.add(pay);
        }
        return new Gson().toJson(list);
    }

    /**
     * Changes only the payments and discount of an existing order, identified by orderId.
     * payment_seller_id is added when non-empty.
     */
    public void modifyCashPayment(final String orderId, List<Pay> payments, BigDecimal free, String payment_seller_id) {
        Logger.info("修改收银:%s", orderId);
        Logger.info(JsonHelper.getGson().toJson(payments));
        final ApiParams params = new ApiParams();
        params.putString("id", orderId)
                .putString("pos_payment", toPosPaymentJson(payments))
                .putString("free", PrecisionFormatter.formatDecimal(free,
                        PrecisionAndStrategy.getDiscountPrecision(), false, false));

        if (!TextUtils.isEmpty(payment_seller_id)) {
            params.putString("payment_seller_id", payment_seller_id);
        }

        ApiClient2.getOrderApi().modifyCashPayment(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response response) {
                        // The order number is taken from the order detail stored in
                        // AppSettingsStore, so that detail must describe the same order as
                        // orderId.
                        onPlaceOrderFinished(orderId, AppSettingsStore.INSTANCE.getOrderDetail().getNumber(), payments, free, "net.selderix.mcxd.order.cash");
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Only 6050 (customer debt limit) has its own callback here; every other
                        // code goes to the default handling.
                        if (data != null) {
                            switch (data.getCode()) {
                                case 6050:
                                    view.onPlaceOrderCustomerDebtLimit();
                                    return;
                                default:
                                    super.onFailure(errorCode, message);
                            }
                        }
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Common success step. It clears the ignore flags, and for the cash and editOrder tags it adds
     * free back onto the stored order detail total and saves it. Example: stored total 90 and free
     * 10 give 100. It then stores the payments on the cart and notifies the view with eventFrom.
     */
    private void onPlaceOrderFinished(String orderId, String number, List<Pay> payments, BigDecimal free, String eventFrom) {
        PaymentManager.getInstance().clearIgnoreFlags(false);
        if (!"net.selderix.mcxd.order.order".equals(eventFrom)) {
            OrderDetail orderDetail = AppSettingsStore.INSTANCE.getOrderDetail();
            BigDecimal totalPrice = BigDecimalUtils.safeAdd(orderDetail.getTotalPrice(), free);
            orderDetail.setTotalPrice(totalPrice);
            AppSettingsStore.INSTANCE.setOrderDetail(orderDetail);
        }

        CartManager.getInstance().setPayments(payments);
        view.onPlaceOrderSuccess(orderId, number, eventFrom);
    }

    /**
     * The order is read once before subscribing, so the params and the success callback's edit id
     * and edit number come from the same Order object.
     */
    public void editOrder(final List<Pay> payments, BigDecimal free, String paymentSellerId) {
        Order order = CartManager.getInstance().getOrder();

        Observable.create((ObservableOnSubscribe<ApiParams>) emitter -> {
            buildEditOrderParams(paymentSellerId, order, free, payments, emitter);
        }).flatMap((Function<ApiParams, Observable<EditOrderResponse>>) OrderPayPresenter::createEditOrderRequest)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<EditOrderResponse>(view) {
                    @Override
                    public void onSuccess(EditOrderResponse response) {
                        // 6040 shows a fixed promotion-error string and still finishes. 6045 hands
                        // the changed SKU ids to the view and returns before onFinally and
                        // onPlaceOrderFinished, so the payments are not stored.
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(StringCache.getInstance().getString(R.string.promotion_error));
                        } else if (response.getCode() == 6045) {
                            List<Long> changes = response.getList();
                            view.onPromotionChange(ProductRepository.INSTANCE.getPromotionChanges(changes));
                            return;
                        }
                        onFinally();
                        onPlaceOrderFinished(order.getEdit_id(), order.getEdit_number(), payments, free,
                                "net.selderix.mcxd.order.editOrder");
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (data != null) {
                            switch (((EditOrderResponse) data).getCode()) {
                                case 9994:
                                    BuglyExceptionUtil.instance.totalAmountError();
                                    // 上报后继续按价格变动处理
                                case 3619: //重新下单
                                    // The view takes a PlaceOrderResponse, so one is built from
                                    // errorCode and message instead of passing the
                                    // EditOrderResponse.
                                    PlaceOrderResponse result = PlaceOrderResponse.createPlaceOrderResponse(errorCode, message);
                                    view.onErrorPriceChange(result);
                                    return;
                                case 6056: // 库存不足
                                    if (((EditOrderResponse) data).getPlaceOrderControlList() != null && ((EditOrderResponse) data).getPlaceOrderControlList().size() > 0) {
                                        view.placeOrderFailed(((EditOrderResponse) data).getPlaceOrderControlList());
                                        return;
                                    }
                                    // 没有库存不足的商品时继续检查低于进货价
                                case 3637: // 销售价低于进货价等待doc确认
                                    // 3637 returns even when its list is empty or null, so in that
                                    // case no callback fires.
                                    if (((EditOrderResponse) data).getBelowPriceInSkuList() != null && ((EditOrderResponse) data).getBelowPriceInSkuList().size() > 0) {
                                        view.placeOrderSalePriceBelowPriceIn(((EditOrderResponse) data).getBelowPriceInSkuList());
                                    }
                                    return;
                                case 6050:
                                    view.onPlaceOrderCustomerDebtLimit();
                                    return;
                                default:
                                    super.onFailure(errorCode, message);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Builds the edit request for order.getEdit_id(). Unlike the place flow, it has no roam, shop,
     * promotion or empty-cart handling. The seller is sent as stored, and points are sent whenever
     * the point system applies.
     */
    private void buildEditOrderParams(String paymentSellerId, Order order, BigDecimal free, List payments, ObservableEmitter<ApiParams> emitter) throws Exception {
        ApiParams params = new ApiParams();
        if (!TextUtils.isEmpty(paymentSellerId)) {
            params.putString("payment_seller_id", paymentSellerId);
        }
        // The order's warehouse is used if set; otherwise the configured warehouse is used.
        params.putLong("warehouse_id", CommonUtils.firstNonNull(order.getWarehouse_id(), DataManager.getInstance().getConfig().getWarehouseId()).longValue()); // 仓位ID
        int orderType = order.getType();
        params.putString("id", order.getEdit_id());
        //检查订单是否属于零售模式
        if (order.isRetailOrder()) {
            params.putString("retail_type", "1"); // 零售单为1
            params.putString("type", "1"); // 只要是1就是零售的
        } else
            params.putString("type", String.valueOf(orderType));

        params.putLong("client_id", CartManager.getInstance().getCustomer().getId()); // 客户ID
        params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id());// 客户地址ID
        params.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_EDIT_ORDER")));
        // sync carries the local sync-print setting for edited orders, next to the auto-print
        // setting in order_print.
        params.putString("sync", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_SYNC_PRINT_EDIT_ORDER")));
        String shippingName = order.getShipping_name();
        Double shipping_price = order.getShipping_price();
        params.putString("shipping_name", TextUtils.isEmpty(shippingName) ? "" : shippingName); // 快递名称
        // A missing shipping price is sent as "0" here, not the "0.0" that the place flow sends.
        params.putString("shipping_price", shipping_price == null ? "0" : String.valueOf(shipping_price));//快递价格

        params.putString("free", PrecisionFormatter.formatDecimal(free,
                PrecisionAndStrategy.getDiscountPrecision(), false, true));
        String advanceId = order.getAdvance_id();
        if (!TextUtils.isEmpty(advanceId))
            params.putString("reserve_id", advanceId);
        // Points are sent even when the count is zero, unlike the place flow.
        boolean mPointOpen = !CartManager.getInstance().getCustomer().isDefault() && DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM);
        if (mPointOpen) {
            params.putInt("point", CartManager.getInstance().getPointCount()); // 积分数量
            params.putString("point_sale", CartManager.getInstance().getPointCharge2().toPlainString());//积分转为金额
        }

        params.putString("sale", OrderSaleFormatter.formatDiscount(order));//折扣转字符串


        Long seller_id = order.getSeller_id();
        if (seller_id != null) {
            params.putLong("seller_id", seller_id); //销售人员ID
        }

        String remark = order.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            params.putString("remark", remark);
        }

        // The goods list always comes from the post message here, and it is not checked for being
        // empty.
        params.putString("order", CartManager.getInstance().buildPostMessage(false).getMessage());//商品list转JSON
        params.putString("pos_payment", toPosPaymentJson(payments));//付款详情转为JSON
        params.putString("due_price", PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(CartManager.getInstance().getPayableTotal(), free), PrecisionAndStrategy.getDiscountPrecision(), false));//应收金额

        params.putInt("ignore_total_debt", PaymentManager.getInstance().isIgnoreTotalDebt() ? 1 : 0);//忽略超出总欠款
        params.putInt("ignore_goods_warehouse_num", PaymentManager.getInstance().isIgnoreGoodsWarehouseNum() ? 1 : 0);//忽略库存不足
        params.putInt("ignore_below_price_in", PaymentManager.getInstance().isIgnoreBelowPriceIn() ? 1 : 0);//忽略低于进货价

        // The bare ApiParams are emitted, and createEditOrderRequest passes them straight to the
        // editOrder API.
        emitter.onNext(params);
        emitter.onComplete();
    }

    private static Observable createEditOrderRequest(ApiParams params) throws Exception {
        return ApiClient2.getOrderApi().editOrder(params.getParams());
    }

    /**
     * Reloads the cart customer by id. needUpdate is only passed through to view.syncCustomer.
     */
    public void loadCustomer(final boolean needUpdate) {
        ApiParams params = new ApiParams();
        params.putString("id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        Logger.info(JsonHelper.getGson().toJson(params));
        ApiClient2.getCustomerService().getCustomer(params.getParams())

                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CustomerResponse>(view) {
                    @Override
                    public void onSuccess(CustomerResponse response) {
                        // An unsuccessful response or a missing customer leaves the cart customer
                        // unchanged and makes no view call.
                        if (!response.isSuccess() || response.customer == null) {
                            return;
                        }
                        CartManager.getInstance().setCustomer(response.customer);
                        view.syncCustomer(needUpdate);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
