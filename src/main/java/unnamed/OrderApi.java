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

public interface OrderApi {

    @POST("order/print_shipping_tag")
    @FormUrlEncoded
    bpr<Response> printShippingTag(@FieldMap Map<String, String> params);

    @POST("order/reserve_doc_complete")
    @FormUrlEncoded
    bpr<Response> completeReserveDoc(@FieldMap Map<String, String> params);

    @POST("order/reserve_doc_cancel_complete")
    @FormUrlEncoded
    bpr<Response> cancelReserveDocComplete(@FieldMap Map<String, String> params);

    @POST("order/add")
    @FormUrlEncoded
    bpr<PlaceOrderResponse> addOrder(@FieldMap Map<String, String> params);

    @POST("order/print_order")
    @FormUrlEncoded
    bpr<PrintResponse> printOrder(@FieldMap Map<String, String> params);

    @POST("order/print_carts_goods")
    @FormUrlEncoded
    bpr<PrintResponse> printCartsGoods(@FieldMap Map<String, String> params);

    @POST("goods/printFinalInventory")
    @FormUrlEncoded
    bpr<PrintResponse> printFinalInventory(@FieldMap Map<String, String> params);

    @POST("order/print_tag_by_order")
    @FormUrlEncoded
    bpr<PrintResponse> printTagByOrder(@FieldMap Map<String, String> params);

    @POST("order/print_tag_by_doc_id")
    @FormUrlEncoded
    bpr<Response> printTagByDocId(@FieldMap Map<String, String> params);

    @POST("order/print_shipping_order")
    @FormUrlEncoded
    bpr<PrintResponse> printShippingOrder(@FieldMap Map<String, String> params);

    @POST("order/new_view_all")
    @FormUrlEncoded
    bpr<HistoryOrderResponse> listOrders(@FieldMap Map<String, String> params);

    @POST("order/get_reservedoc_by_client_id")
    @FormUrlEncoded
    bpr<AdvanceOrderResponse> getReserveDocsByClient(@FieldMap Map<String, String> params);

    @POST("order/check_bind_reservedoc")
    @FormUrlEncoded
    bpr<PlaceOrderResponse> checkBindReserveDoc(@FieldMap Map<String, String> params);

    //订单详细信息
    @POST("order/view_one")
    @FormUrlEncoded
    bpr<OrderDetailResponse> getOrderDetail(@FieldMap Map<String, String> params);

    //修改订单
    @POST("order/update")
    @FormUrlEncoded
    bpr<EditOrderResponse> updateOrder(@FieldMap Map<String, String> params);

    //更新订单支付
    @POST("order/update_payment")
    @FormUrlEncoded
    bpr<Response> updatePayment(@FieldMap Map<String, String> params);

    @POST("order/search_by_id")
    @FormUrlEncoded
    bpr<HistoryOrderResponse> searchOrderById(@FieldMap Map<String,String> paramsSign);

    @POST("order/set_tag")
    @FormUrlEncoded
    bpr<Response> setTag(@FieldMap Map<String, String> aSync);

    @POST("order/set_document_shiiping")
    @FormUrlEncoded
    bpr<PrintResponse> setDocumentShipping(@FieldMap Map<String, String> aSync);

    //解绑订金
    @POST("order/unbind_reservedoc")
    @FormUrlEncoded
    bpr<Response> unbindReserveDoc(@FieldMap Map<String, String> paramsMap);

    @POST("order/add_trans_order")
    @FormUrlEncoded
    bpr<Response> addTransOrder(@FieldMap Map<String, String> stringStringMap);

    @POST("order/batch_pay_new")
    @FormUrlEncoded
    bpr<CashOrderResponse> batchPayNew(@FieldMap Map<String, String> stringStringMap);

    @POST("order/get_unpaiddoc_by_client_id")
    @FormUrlEncoded
    bpr<TListResponse<UnPaidOrder>> getUnpaidOrdersByClient(@FieldMap Map<String, String> paramsSign);

    @POST("order/batch_pay_new")
    @FormUrlEncoded
    bpr<CashOrderResponse> batchPay(@FieldMap Map<String, String> paramsMap);

    @POST("order/get_share_document")
    @FormUrlEncoded
    bpr<RoamDetailResponse> getShareDocument(@FieldMap Map<String, String> paramsSign);

    @POST("order/order_roam")
    @FormUrlEncoded
    bpr<RoamCreateResponse> createRoamOrder(@FieldMap Map<String, String> paramsSign);

    @POST("order/get_doc_share_url")
    @FormUrlEncoded
    bpr<ShareResponse> getDocShareUrl(@FieldMap Map<String, String> paramsSign);

    @POST("order/get_doc_history_share_url")
    @FormUrlEncoded
    bpr<ShareResponse> getDocHistoryShareUrl(@FieldMap Map<String, String> paramsSign);

    @POST("order/check_order_data")
    @FormUrlEncoded
    bpr<NewPlaceOrderControlResponse> checkOrderData(@FieldMap Map<String, String> paramsSign);
}
