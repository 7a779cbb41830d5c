/*
 * Declares order, printing, payment, reservation and sharing endpoints as a Retrofit interface.
 * Every method posts its map as form-encoded fields to a path relative to the base URL and returns
 * an RxJava Observable of the parsed type, which is sent only on subscription. Many methods share
 * a response class, so changing one of those classes changes the parsing of every call that
 * returns it.
 */
package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.bean.response.AdvanceOrderResponse;
import net.selderix.mcxd.bean.response.CashOrderResponse;
import net.selderix.mcxd.bean.response.EditOrderResponse;
import net.selderix.mcxd.bean.response.HistoryOrderResponse;
import net.selderix.mcxd.bean.response.NewPlaceOrderControlResponse;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.RoamCreateResponse;
import net.selderix.mcxd.bean.response.RoamDetailResponse;
import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.bean.response.TListResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface OrderApi {

    /**
     * Unlike most print calls here, this one returns only the base Response.
     */
    @POST("order/print_shipping_tag")
    @FormUrlEncoded
    Observable<Response> printShippingTag(@FieldMap Map<String, String> params);

    /**
     * Pairs with cancelReserveDocComplete below; both return only the base Response.
     */
    @POST("order/reserve_doc_complete")
    @FormUrlEncoded
    Observable<Response> completeReserveDoc(@FieldMap Map<String, String> params);

    @POST("order/reserve_doc_cancel_complete")
    @FormUrlEncoded
    Observable<Response> cancelReserveDocComplete(@FieldMap Map<String, String> params);

    /**
     * PlaceOrderResponse is shared with checkBindReserveDoc, placeCartOrder, checkCartOrder and
     * placeOrder.
     */
    @POST("order/add")
    @FormUrlEncoded
    Observable<PlaceOrderResponse> addOrder(@FieldMap Map<String, String> params);

    /**
     * PrintResponse is the return type of most print calls in this interface.
     */
    @POST("order/print_order")
    @FormUrlEncoded
    Observable<PrintResponse> printOrder(@FieldMap Map<String, String> params);

    @POST("order/print_carts_goods")
    @FormUrlEncoded
    Observable<PrintResponse> printCartsGoods(@FieldMap Map<String, String> params);

    /**
     * The path is under goods/ even though the method lives here; it resolves against the same
     * base URL.
     */
    @POST("goods/printFinalInventory")
    @FormUrlEncoded
    Observable<PrintResponse> printFinalInventory(@FieldMap Map<String, String> params);

    /**
     * Returns PrintResponse, while printTagByDocId below returns only the base Response.
     */
    @POST("order/print_tag_by_order")
    @FormUrlEncoded
    Observable<PrintResponse> printTagByOrder(@FieldMap Map<String, String> params);

    @POST("order/print_tag_by_doc_id")
    @FormUrlEncoded
    Observable<Response> printTagByDocId(@FieldMap Map<String, String> params);

    /**
     * printShippingOrder, printShipment and printWithShipping use separate paths, all parsed as
     * PrintResponse.
     */
    @POST("order/print_shipping_order")
    @FormUrlEncoded
    Observable<PrintResponse> printShippingOrder(@FieldMap Map<String, String> params);

    /**
     * HistoryOrderResponse is shared with searchOrderById, getHistoryOrders and getOrderList.
     */
    @POST("order/new_view_all")
    @FormUrlEncoded
    Observable<HistoryOrderResponse> listOrders(@FieldMap Map<String, String> params);

    /**
     * AdvanceOrderResponse is also returned by getAdvanceOrders.
     */
    @POST("order/get_reservedoc_by_client_id")
    @FormUrlEncoded
    Observable<AdvanceOrderResponse> getReserveDocsByClient(@FieldMap Map<String, String> params);

    /**
     * This check call still parses into PlaceOrderResponse.
     */
    @POST("order/check_bind_reservedoc")
    @FormUrlEncoded
    Observable<PlaceOrderResponse> checkBindReserveDoc(@FieldMap Map<String, String> params);

    //订单详细信息
    @POST("order/view_one")
    @FormUrlEncoded
    Observable<OrderDetailResponse> getOrderDetail(@FieldMap Map<String, String> params);

    //修改订单
    @POST("order/update")
    @FormUrlEncoded
    Observable<EditOrderResponse> updateOrder(@FieldMap Map<String, String> params);

    //更新订单支付
    @POST("order/update_payment")
    @FormUrlEncoded
    Observable<Response> updatePayment(@FieldMap Map<String, String> params);

    /**
     * Searches by id but returns the same HistoryOrderResponse as the list calls.
     */
    @POST("order/search_by_id")
    @FormUrlEncoded
    Observable<HistoryOrderResponse> searchOrderById(@FieldMap Map<String,String> paramsSign);

    /**
     * setTag returns the base Response, unlike setDocumentShipping below.
     */
    @POST("order/set_tag")
    @FormUrlEncoded
    Observable<Response> setTag(@FieldMap Map<String, String> aSync);

    /**
     * Returns PrintResponse, like the print calls.
     */
    @POST("order/set_document_shiiping")
    @FormUrlEncoded
    Observable<PrintResponse> setDocumentShipping(@FieldMap Map<String, String> aSync);

    //解绑订金
    @POST("order/unbind_reservedoc")
    @FormUrlEncoded
    Observable<Response> unbindReserveDoc(@FieldMap Map<String, String> paramsMap);

    /**
     * addTransOrder returns only the base Response.
     */
    @POST("order/add_trans_order")
    @FormUrlEncoded
    Observable<Response> addTransOrder(@FieldMap Map<String, String> stringStringMap);

    /**
     * batchPayNew and batchPay post to the same order/batch_pay_new path, so both send identical
     * requests for the same map.
     */
    @POST("order/batch_pay_new")
    @FormUrlEncoded
    Observable<CashOrderResponse> batchPayNew(@FieldMap Map<String, String> stringStringMap);

    /**
     * Another path, order/get_un_paid_orders, feeds getUnPaidOrders with the same TListResponse of
     * UnPaidOrder.
     */
    @POST("order/get_unpaiddoc_by_client_id")
    @FormUrlEncoded
    Observable<TListResponse<UnPaidOrder>> getUnpaidOrdersByClient(@FieldMap Map<String, String> paramsSign);

    /**
     * Identical in path and type to batchPayNew above.
     */
    @POST("order/batch_pay_new")
    @FormUrlEncoded
    Observable<CashOrderResponse> batchPay(@FieldMap Map<String, String> paramsMap);

    /**
     * RoamDetailResponse is shared with getRoamDetail.
     */
    @POST("order/get_share_document")
    @FormUrlEncoded
    Observable<RoamDetailResponse> getShareDocument(@FieldMap Map<String, String> paramsSign);

    /**
     * RoamCreateResponse is shared with createRoamOrderByCode.
     */
    @POST("order/order_roam")
    @FormUrlEncoded
    Observable<RoamCreateResponse> createRoamOrder(@FieldMap Map<String, String> paramsSign);

    /**
     * ShareResponse also backs getDocHistoryShareUrl, getShareInfo and shareOrder.
     */
    @POST("order/get_doc_share_url")
    @FormUrlEncoded
    Observable<ShareResponse> getDocShareUrl(@FieldMap Map<String, String> paramsSign);

    @POST("order/get_doc_history_share_url")
    @FormUrlEncoded
    Observable<ShareResponse> getDocHistoryShareUrl(@FieldMap Map<String, String> paramsSign);

    /**
     * NewPlaceOrderControlResponse is shared with checkOrder, which uses a separate path.
     */
    @POST("order/check_order_data")
    @FormUrlEncoded
    Observable<NewPlaceOrderControlResponse> checkOrderData(@FieldMap Map<String, String> paramsSign);

    /** Places the cart as an order. */
    @POST("order/a")
    @FormUrlEncoded
    Observable<PlaceOrderResponse> placeCartOrder(@FieldMap Map<String, String> params);

    /**
     * Returns only the base Response, as do reserve, unbindReserve and unbindReserveDoc.
     */
    @POST("order/cancel_reserve")
    @FormUrlEncoded
    Observable<Response> cancelReserve(@FieldMap Map<String, String> params);

    /**
     * checkCode returns only the base Response.
     */
    @POST("order/check_code")
    @FormUrlEncoded
    Observable<Response> checkCode(@FieldMap Map<String, String> params);

    /**
     * checkOrder and checkOrderData use different paths but share one response type.
     */
    @POST("order/check_order")
    @FormUrlEncoded
    Observable<NewPlaceOrderControlResponse> checkOrder(@FieldMap Map<String, String> params);

    /** Prints the cart's tags. */
    @POST("order/e")
    @FormUrlEncoded
    Observable<PrintResponse> printCartTags(@FieldMap Map<String, String> params);

    /**
     * EditOrderResponse is shared with updateOrder and saveEditedOrder.
     */
    @POST("order/edit_order")
    @FormUrlEncoded
    Observable<EditOrderResponse> editOrder(@FieldMap Map<String, String> params);

    /**
     * Parses into AdvanceOrderResponse, the same type as getReserveDocsByClient.
     */
    @POST("order/get_advance_orders")
    @FormUrlEncoded
    Observable<AdvanceOrderResponse> getAdvanceOrders(@FieldMap Map<String, String> params);

    @POST("order/get_history_orders")
    @FormUrlEncoded
    Observable<HistoryOrderResponse> getHistoryOrders(@FieldMap Map<String, String> params);

    /**
     * Uses a path distinct from order/new_view_all, though both yield HistoryOrderResponse.
     */
    @POST("order/get_order_list")
    @FormUrlEncoded
    Observable<HistoryOrderResponse> getOrderList(@FieldMap Map<String, String> params);

    @POST("order/get_roam_detail")
    @FormUrlEncoded
    Observable<RoamDetailResponse> getRoamDetail(@FieldMap Map<String, String> params);

    @POST("order/get_share_info")
    @FormUrlEncoded
    Observable<ShareResponse> getShareInfo(@FieldMap Map<String, String> params);

    /**
     * Uses a path distinct from getUnpaidOrdersByClient's; both return a TListResponse of
     * UnPaidOrder, and the generic argument fixes the list element type here.
     */
    @POST("order/get_un_paid_orders")
    @FormUrlEncoded
    Observable<TListResponse<UnPaidOrder>> getUnPaidOrders(@FieldMap Map<String, String> params);

    /** Checks the cart before placing it. */
    @POST("order/j")
    @FormUrlEncoded
    Observable<PlaceOrderResponse> checkCartOrder(@FieldMap Map<String, String> params);

    /** Order detail. */
    @POST("order/k")
    @FormUrlEncoded
    Observable<OrderDetailResponse> getOrderDetailById(@FieldMap Map<String, String> params);

    /** Saves an edited order. */
    @POST("order/l")
    @FormUrlEncoded
    Observable<EditOrderResponse> saveEditedOrder(@FieldMap Map<String, String> params);

    /**
     * modifyCashPayment and modifyOrder return the base Response, unlike updateOrder's
     * EditOrderResponse.
     */
    @POST("order/modify_cash_payment")
    @FormUrlEncoded
    Observable<Response> modifyCashPayment(@FieldMap Map<String, String> params);

    @POST("order/modify_order")
    @FormUrlEncoded
    Observable<Response> modifyOrder(@FieldMap Map<String, String> params);

    /**
     * CashOrderResponse is shared with placeCashOrder, batchPay and batchPayNew.
     */
    @POST("order/pay_un_paid_orders")
    @FormUrlEncoded
    Observable<CashOrderResponse> payUnPaidOrders(@FieldMap Map<String, String> params);

    /**
     * placeCashOrder returns CashOrderResponse, not the PlaceOrderResponse of placeOrder.
     */
    @POST("order/place_cash_order")
    @FormUrlEncoded
    Observable<CashOrderResponse> placeCashOrder(@FieldMap Map<String, String> params);

    @POST("order/place_order")
    @FormUrlEncoded
    Observable<PlaceOrderResponse> placeOrder(@FieldMap Map<String, String> params);

    /**
     * The general print call; like printDocument and printHistory, it parses into PrintResponse.
     */
    @POST("order/print")
    @FormUrlEncoded
    Observable<PrintResponse> print(@FieldMap Map<String, String> params);

    @POST("order/print_document")
    @FormUrlEncoded
    Observable<PrintResponse> printDocument(@FieldMap Map<String, String> params);

    @POST("order/print_history")
    @FormUrlEncoded
    Observable<PrintResponse> printHistory(@FieldMap Map<String, String> params);

    /**
     * Returns PrintResponse again, under a path separate from GoodsApi's printInventory.
     */
    @POST("order/print_inventory_order")
    @FormUrlEncoded
    Observable<PrintResponse> printInventoryOrder(@FieldMap Map<String, String> params);

    /**
     * printLogistics returns the base Response, not PrintResponse.
     */
    @POST("order/print_logistics")
    @FormUrlEncoded
    Observable<Response> printLogistics(@FieldMap Map<String, String> params);

    @POST("order/print_shipment")
    @FormUrlEncoded
    Observable<PrintResponse> printShipment(@FieldMap Map<String, String> params);

    @POST("order/print_with_shipping")
    @FormUrlEncoded
    Observable<PrintResponse> printWithShipping(@FieldMap Map<String, String> params);

    /**
     * reserve and cancelReserve use separate paths and both return the base Response.
     */
    @POST("order/reserve")
    @FormUrlEncoded
    Observable<Response> reserve(@FieldMap Map<String, String> params);

    /**
     * Posts to order/share_order; GoodsApi.shareOrder posts to goods/share_order and parses into a
     * different type.
     */
    @POST("order/share_order")
    @FormUrlEncoded
    Observable<ShareResponse> shareOrder(@FieldMap Map<String, String> params);

    /**
     * unbindReserve and unbindReserveDoc hit different paths, order/unbind_reserve and
     * order/unbind_reservedoc.
     */
    @POST("order/unbind_reserve")
    @FormUrlEncoded
    Observable<Response> unbindReserve(@FieldMap Map<String, String> params);

    /**
     * updateOrderSn and updatePrinterSn both return only the base Response.
     */
    @POST("order/update_order_sn")
    @FormUrlEncoded
    Observable<Response> updateOrderSn(@FieldMap Map<String, String> params);

    @POST("order/update_printer_sn")
    @FormUrlEncoded
    Observable<Response> updatePrinterSn(@FieldMap Map<String, String> params);

    /** Creates a roam order from a share code. */
    @POST("order/w")
    @FormUrlEncoded
    Observable<RoamCreateResponse> createRoamOrderByCode(@FieldMap Map<String, String> params);
}
