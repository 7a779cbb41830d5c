/*
 * Declares product, image, print, log and file-transfer endpoints as a Retrofit interface whose
 * methods return RxJava Observables that send on subscription. Most methods post a form-encoded
 * field map to a path relative to the base URL. Two send multipart bodies, and three issue a GET
 * to whatever URL the caller passes through @Url, which replaces the base path.
 */
package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.response.CategoryProductResponse;
import net.selderix.mcxd.bean.response.NewProductResponse;
import net.selderix.mcxd.bean.response.ProductCreateResponse;
import net.selderix.mcxd.bean.response.ProductDetailResponse;
import net.selderix.mcxd.bean.response.ProductShareResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.SaleHistoryResponse;
import net.selderix.mcxd.bean.response.SizeResponse;
import net.selderix.mcxd.bean.response.UploadResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import io.reactivex.Observable;

public interface GoodsApi {

    @GET
    @Streaming
    Observable<ResponseBody> downloadRaw(@Url String url);
    /**
     * NewProductResponse is shared with getProductPage, getNewProducts and productPages2.
     */
    @POST("goods/get_by_utime_new2")
    @FormUrlEncoded
    Observable<NewProductResponse> getGoodsUpdatedSince(@FieldMap Map<String, String> paramsSign);

    /**
     * Multipart body: a part named key plus one part per map entry, each named by its map key and
     * typed by its RequestBody.
     */
    @POST("attachment/upload")
    @Multipart
    Observable<UploadResponse> uploadAttachment(@Part("key") RequestBody key, @PartMap Map<String, RequestBody> parts);

    /**
     * ProductDetailResponse is shared with getProductDetail.
     */
    @POST("goods/get")
    @FormUrlEncoded
    Observable<ProductDetailResponse> getGoodsDetail(@FieldMap Map<String, String> paramsSign);

    /**
     * addGoods, addGoodsFast, createProduct and updatePriceAndImage all parse into
     * ProductCreateResponse.
     */
    @POST("goods/add")
    @FormUrlEncoded
    Observable<ProductCreateResponse> addGoods(@FieldMap Map<String, String> paramsSign);
    @POST("goods/add_fast")
    @FormUrlEncoded
    Observable<ProductCreateResponse> addGoodsFast(@FieldMap Map<String, String> paramsSign);

    /**
     * Returns the base Response; setSkuImage uses the same type on another path.
     */
    @POST("goods/set_image")
    @FormUrlEncoded
    Observable<Response> setGoodsImage(@FieldMap Map<String, String> paramsSign);

    /**
     * Returns only the base Response, while OrderApi's printFinalInventory, also under goods/,
     * returns PrintResponse.
     */
    @POST("goods/printInventory")
    @FormUrlEncoded
    Observable<Response> printInventory(@FieldMap Map<String, String> aSync);

    /**
     * 通过订单获取商品
     */
    @POST("goods/get_by_order")
    @FormUrlEncoded
    Observable<CategoryProductResponse> getGoodsByOrder(@FieldMap Map<String, String> params);

    /**
     * 【拼接图片】
     */
    @POST("plugin/mergeImages")
    @FormUrlEncoded
    Observable<ProductShareResponse> mergeImages(@FieldMap Map<String, String> stringStringMap);

    /**
     * 【添加应用日志】
     */
    @POST("system/add_app_log")
    @FormUrlEncoded
    Observable<Response> addAppLog(@FieldMap Map<String, String> stringStringMap);

    /**
     * 【商品销售历史】
     */
    @POST("goods/get_goods_sale_history")
    @FormUrlEncoded
    Observable<SaleHistoryResponse> getGoodsSaleHistory(@FieldMap Map<String, String> stringStringMap);


    /**
     * 【关联商品】
     */
    @POST("goods/check_item_ref")
    @FormUrlEncoded
    Observable<SaleHistoryResponse> checkItemRef(@FieldMap Map<String, String> stringStringMap);


    /**
     * 【查询尺码模板】
     */
    @POST("goods/get_size_group")
    @FormUrlEncoded
    Observable<SizeResponse> getSizeGroup(@FieldMap Map<String, String> map);

    /** One page of the product catalogue. */
    @POST("goods/a")
    @FormUrlEncoded
    Observable<NewProductResponse> getProductPage(@FieldMap Map<String, String> params);

    @POST("goods/create_product")
    @FormUrlEncoded
    Observable<ProductCreateResponse> createProduct(@FieldMap Map<String, String> params);

    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * Same shape as download: a plain GET to a URL supplied by the caller.
     */
    @GET
    Observable<ResponseBody> fetchShareUrl(@Url String url);

    @POST("goods/get_new_products")
    @FormUrlEncoded
    Observable<NewProductResponse> getNewProducts(@FieldMap Map<String, String> params);

    @POST("goods/get_product_detail")
    @FormUrlEncoded
    Observable<ProductDetailResponse> getProductDetail(@FieldMap Map<String, String> params);

    /**
     * SaleHistoryResponse also backs getGoodsSaleHistory and checkItemRef.
     */
    @POST("goods/get_sale_history")
    @FormUrlEncoded
    Observable<SaleHistoryResponse> getSaleHistory(@FieldMap Map<String, String> params);

    /** Size groups. */
    @POST("goods/l")
    @FormUrlEncoded
    Observable<SizeResponse> getSizeGroups(@FieldMap Map<String, String> params);

    /**
     * Like printInventory, this print call returns the base Response rather than PrintResponse.
     */
    @POST("goods/print_by_category")
    @FormUrlEncoded
    Observable<Response> printByCategory(@FieldMap Map<String, String> params);

    @POST("goods/product_pages2")
    @FormUrlEncoded
    Observable<NewProductResponse> productPages2(@FieldMap Map<String, String> params);

    @POST("goods/set_sku_image")
    @FormUrlEncoded
    Observable<Response> setSkuImage(@FieldMap Map<String, String> params);

    /**
     * ProductShareResponse is shared with mergeImages.
     */
    @POST("goods/share_order")
    @FormUrlEncoded
    Observable<ProductShareResponse> shareOrder(@FieldMap Map<String, String> params);

    @POST("goods/update_price_and_image")
    @FormUrlEncoded
    Observable<ProductCreateResponse> updatePriceAndImage(@FieldMap Map<String, String> params);

    /**
     * Uses the same multipart layout as uploadAttachment, with the fixed part named token instead
     * of key.
     */
    @Multipart
    @POST("goods/upload_file")
    Observable<UploadResponse> uploadFile(@Part("token") RequestBody token, @PartMap Map<String, RequestBody> file);
}
