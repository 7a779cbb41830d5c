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

public interface GoodsApi {

    @GET
    @Streaming
    bpr<ResponseBody> downloadRaw(@Url String url);
    @POST("goods/get_by_utime_new2")
    @FormUrlEncoded
    bpr<NewProductResponse> getGoodsUpdatedSince(@FieldMap Map<String, String> paramsSign);

    @POST("attachment/upload")
    @Multipart
    bpr<UploadResponse> uploadAttachment(@Part("key") RequestBody key, @PartMap Map<String, RequestBody> parts);

    @POST("goods/get")
    @FormUrlEncoded
    bpr<ProductDetailResponse> getGoodsDetail(@FieldMap Map<String, String> paramsSign);

    @POST("goods/add")
    @FormUrlEncoded
    bpr<ProductCreateResponse> addGoods(@FieldMap Map<String, String> paramsSign);
    @POST("goods/add_fast")
    @FormUrlEncoded
    bpr<ProductCreateResponse> addGoodsFast(@FieldMap Map<String, String> paramsSign);

    @POST("goods/set_image")
    @FormUrlEncoded
    bpr<Response> setGoodsImage(@FieldMap Map<String, String> paramsSign);

    @POST("goods/printInventory")
    @FormUrlEncoded
    bpr<Response> printInventory(@FieldMap Map<String, String> aSync);

    /**
     * 通过订单获取商品
     */
    @POST("goods/get_by_order")
    @FormUrlEncoded
    bpr<CategoryProductResponse> getGoodsByOrder(@FieldMap Map<String, String> params);

    /**
     * 【拼接图片】
     */
    @POST("plugin/mergeImages")
    @FormUrlEncoded
    bpr<ProductShareResponse> mergeImages(@FieldMap Map<String, String> stringStringMap);

    /**
     * 【添加应用日志】
     */
    @POST("system/add_app_log")
    @FormUrlEncoded
    bpr<Response> addAppLog(@FieldMap Map<String, String> stringStringMap);

    /**
     * 【商品销售历史】
     */
    @POST("goods/get_goods_sale_history")
    @FormUrlEncoded
    bpr<SaleHistoryResponse> getGoodsSaleHistory(@FieldMap Map<String, String> stringStringMap);


    /**
     * 【关联商品】
     */
    @POST("goods/check_item_ref")
    @FormUrlEncoded
    bpr<SaleHistoryResponse> checkItemRef(@FieldMap Map<String, String> stringStringMap);


    /**
     * 【查询尺码模板】
     */
    @POST("goods/get_size_group")
    @FormUrlEncoded
    bpr<SizeResponse> getSizeGroup(@FieldMap Map<String, String> map);

}
