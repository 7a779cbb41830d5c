/*
 * Declares customer, address and customer-history endpoints as a Retrofit interface. Each method
 * posts its map as form-encoded body fields to a path relative to the base URL and returns an
 * RxJava Observable of the parsed response. Nothing is sent until the Observable is subscribed.
 * Retrofit rejects a null key or value in a field map with an exception, so callers must fill
 * every entry.
 */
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
import io.reactivex.Observable;

public interface CustomerApi {


    /**
     * addCustomer and createCustomer share CustomerCreateResponse, so a field change there affects
     * both.
     */
    @POST("customer/add")
    @FormUrlEncoded
    Observable<CustomerCreateResponse> addCustomer(@FieldMap Map<String, String> params);

    /**
     * CustomersResponse is also what getCustomers returns.
     */
    @POST("customer/search")
    @FormUrlEncoded
    Observable<CustomersResponse> searchCustomers(@FieldMap Map<String, String> params);

    /**
     * This is the same CustomerResponse type that getCustomerById returns.
     */
    @POST("customer/get")
    @FormUrlEncoded
    Observable<CustomerResponse> getCustomer(@FieldMap Map<String, String> params);

    /**
     * Wraps a list of CustomerAddress in the generic TListResponse, as getAddressList does.
     */
    @POST("customer/get_client_address_by_client_id")
    @FormUrlEncoded
    Observable<TListResponse<CustomerAddress>> getClientAddresses(@FieldMap Map<String, String> params);

    /**
     * Reuses the product type CategoryProductResponse, which listCustomerProducts also returns.
     */
    @POST("customer/get_goods_history")
    @FormUrlEncoded
    Observable<CategoryProductResponse> getGoodsHistory(@FieldMap Map<String, String> params);
    /**
     * CustomerManagerResponse is shared with getCustomerList.
     */
    @POST("customer/get_by_order")
    @FormUrlEncoded
    Observable<CustomerManagerResponse> getCustomerByOrder(@FieldMap Map<String, String> params);

    /**
     * 获取客户的交易记录
     */
    @POST("analysis/get_tranRecords_by_client")
    @FormUrlEncoded
    Observable<CustomerDetailResponse> getTransactionRecords(@FieldMap Map<String,String> prams);
    /**
     * Returns the base Response type, like updateCustomer and addCustomerAddress.
     */
    @POST("customer/edit")
    @FormUrlEncoded
    Observable<Response> editCustomer(@FieldMap Map<String, String> params);

    /**
     * This path sits under system/ rather than customer/.
     */
    @POST("system/check_vat")
    @FormUrlEncoded
    Observable<CheckVatResponse> checkVat(@FieldMap Map<String, String> params);

    /**
     * 新增customer address
     */
    @POST("customer/add_address")
    @FormUrlEncoded
    Observable<Response> addCustomerAddress(@FieldMap Map<String, String> paramsMap);


    /**
     * Posts under user/; searchMicroCompany returns the same MicroCompanyResponse.
     */
    @POST("user/get_company_info_by_micro_api")
    @FormUrlEncoded
    Observable<MicroCompanyResponse> getMicroCompanyInfo(@FieldMap Map<String, String> stringStringMap);

    /**
     * PromotionCouponResponse is also the type of PromotionApi's GET coupon calls.
     */
    @POST("customer/get_promotion_coupon")
    @FormUrlEncoded
    Observable<PromotionCouponResponse> getPromotionCoupon(@FieldMap Map<String, String> paramsSign);

    /** The cart's customer. */
    @POST("customer/c")
    @FormUrlEncoded
    Observable<CustomerResponse> getCustomerById(@FieldMap Map<String, String> params);

    /**
     * Its path differs from addCustomer's customer/add even though the response type matches.
     */
    @POST("customer/create_customer")
    @FormUrlEncoded
    Observable<CustomerCreateResponse> createCustomer(@FieldMap Map<String, String> params);

    @POST("customer/get_address_list")
    @FormUrlEncoded
    Observable<TListResponse<CustomerAddress>> getAddressList(@FieldMap Map<String, String> params);

    /**
     * Shares CustomerDetailResponse with getTransactionRecords.
     */
    @POST("customer/get_customer_details")
    @FormUrlEncoded
    Observable<CustomerDetailResponse> getCustomerDetails(@FieldMap Map<String, String> params);

    @POST("customer/get_customer_list")
    @FormUrlEncoded
    Observable<CustomerManagerResponse> getCustomerList(@FieldMap Map<String, String> params);

    @POST("customer/get_customers")
    @FormUrlEncoded
    Observable<CustomersResponse> getCustomers(@FieldMap Map<String, String> params);

    @POST("customer/list_customer_products")
    @FormUrlEncoded
    Observable<CategoryProductResponse> listCustomerProducts(@FieldMap Map<String, String> params);

    @POST("customer/search_micro_company")
    @FormUrlEncoded
    Observable<MicroCompanyResponse> searchMicroCompany(@FieldMap Map<String, String> params);

    /**
     * Returns the same base Response as editCustomer, but is posted to a different path.
     */
    @POST("customer/update_customer")
    @FormUrlEncoded
    Observable<Response> updateCustomer(@FieldMap Map<String, String> params);
}
