package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.CustomerAddress;
import net.selderix.mcxd.bean.MicroCompanyResponse;
import net.selderix.mcxd.bean.PromotionCouponResponse;
import net.selderix.mcxd.bean.response.CategoryProductResponse;
import net.selderix.mcxd.bean.response.CheckVatResponse;
import net.selderix.mcxd.bean.response.CustomerCreateResponse;
import net.selderix.mcxd.bean.response.CustomerDetailResponse;
import net.selderix.mcxd.bean.response.CustomerManagerResponse;
import net.selderix.mcxd.bean.response.CustomerResponse;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.TListResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerApi {


    @POST("customer/add")
    @FormUrlEncoded
    bpr<CustomerCreateResponse> addCustomer(@FieldMap Map<String, String> params);

    @POST("customer/search")
    @FormUrlEncoded
    bpr<CustomersResponse> searchCustomers(@FieldMap Map<String, String> params);

    @POST("customer/get")
    @FormUrlEncoded
    bpr<CustomerResponse> getCustomer(@FieldMap Map<String, String> params);

    @POST("customer/get_client_address_by_client_id")
    @FormUrlEncoded
    bpr<TListResponse<CustomerAddress>> getClientAddresses(@FieldMap Map<String, String> params);

    @POST("customer/get_goods_history")
    @FormUrlEncoded
    bpr<CategoryProductResponse> getGoodsHistory(@FieldMap Map<String, String> params);
    @POST("customer/get_by_order")
    @FormUrlEncoded
    bpr<CustomerManagerResponse> getCustomerByOrder(@FieldMap Map<String, String> params);

    /**
     * 获取客户的交易记录
     */
    @POST("analysis/get_tranRecords_by_client")
    @FormUrlEncoded
    bpr<CustomerDetailResponse> getTransactionRecords(@FieldMap Map<String,String> prams);
    @POST("customer/edit")
    @FormUrlEncoded
    bpr<Response> editCustomer(@FieldMap Map<String, String> params);

    @POST("system/check_vat")
    @FormUrlEncoded
    bpr<CheckVatResponse> checkVat(@FieldMap Map<String, String> params);

    /**
     * 新增customer address
     */
    @POST("customer/add_address")
    @FormUrlEncoded
    bpr<Response> addCustomerAddress(@FieldMap Map<String, String> paramsMap);


    @POST("user/get_company_info_by_micro_api")
    @FormUrlEncoded
    bpr<MicroCompanyResponse> getMicroCompanyInfo(@FieldMap Map<String, String> stringStringMap);

    @POST("customer/get_promotion_coupon")
    @FormUrlEncoded
    bpr<PromotionCouponResponse> getPromotionCoupon(@FieldMap Map<String, String> paramsSign);


}
