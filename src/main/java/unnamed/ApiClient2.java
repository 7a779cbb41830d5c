/*
 * Holds one shared Retrofit instance and hands out API interfaces built from it. init builds an
 * OkHttp client with one-minute timeouts and the optional interceptor, wraps it with a JSON
 * converter and an RxJava 2 call adapter, and clears every cached service. Each synchronized
 * getter then creates its interface from that Retrofit on first call and caches it in a static
 * field. init must run before any getter, because the getters call create on the retrofit field
 * with no null check. Request bodies are form-encoded field maps, usually built with ApiParams or
 * its two subclasses.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import net.selderix.mcxd.bean.response.AggregateResponse;
import net.selderix.mcxd.bean.response.AttachmentResponse;
import net.selderix.mcxd.bean.response.AttrListResponse;
import net.selderix.mcxd.bean.response.AttributeResponse;
import net.selderix.mcxd.bean.response.BeanHistoryResponse;
import net.selderix.mcxd.bean.response.BluetoothInfoResponse;
import net.selderix.mcxd.bean.response.CartDataResponse;
import net.selderix.mcxd.bean.response.CategoryProductResponse;
import net.selderix.mcxd.bean.response.ColorResponse;
import net.selderix.mcxd.bean.response.CommissionResponse;
import net.selderix.mcxd.bean.response.CompanyInfoResponse;
import net.selderix.mcxd.bean.response.DemoShopResponse;
import net.selderix.mcxd.bean.response.JournalResponse;
import net.selderix.mcxd.bean.response.LogParameterResponse;
import net.selderix.mcxd.bean.response.LoginResponse;
import net.selderix.mcxd.bean.response.MaskTokenResponse;
import net.selderix.mcxd.bean.response.PopResponse;
import net.selderix.mcxd.bean.response.PortResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.RemainWorkResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.ShakeResponse;
import net.selderix.mcxd.bean.response.ShopListResponse;
import net.selderix.mcxd.bean.response.StartupResponse;
import net.selderix.mcxd.bean.response.TurnoverResponse;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit client of the back office. init gives it the base URL (the app's server setting) and
 * an optional interceptor; each service is created on first use and dropped by the next init.
 * Order, goods, customer and promotion calls go through the OrderApi, GoodsApi, CustomerApi and
 * PromotionApi interfaces; user, goods, shop and report calls through the interfaces below. The
 * path of each method added for a caller is its area and the method's name in snake case; the
 * calls that the code named by a single letter keep that letter as their path.
 */
public class ApiClient2 {

    /**
     * 1000 * 60 = 60000 ms, one minute, applied separately to connect, read and write, so one slow
     * call can take longer than a minute in total.
     */
    private static final long TIMEOUT_MILLIS = 1000 * 60;

    /**
     * Null until the first init; each later init replaces it, and the getters read it under the
     * same class lock.
     */
    private static Retrofit retrofit;
    /**
     * Cached services belong to the Retrofit that was current when they were created; init nulls
     * them so they are rebuilt against the new one.
     */
    private static UserService userService;
    private static OrderApi orderApi;
    private static GoodsApi goodsApi;
    private static CustomerApi customerService;
    private static GoodsService goodsService;
    private static ShopService shopService;
    private static PromotionApi promotionApi;
    private static ReportService reportService;

    /**
     * Only static members, so no instances are made.
     */
    private ApiClient2() {
    }

    /**
     * baseUrl must end with a slash, e.g. "http://127.0.0.1:8080/".
     */
    public static synchronized void init(String baseUrl, Interceptor interceptor) {
        // A fresh builder on each init, so an interceptor given to an earlier call is not carried
        // over.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        // With a null interceptor, requests go out through the plain client.
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        // Retrofit's builder rejects a base URL whose path does not end in a slash, and relative
        // paths such as "user/login" are appended after that slash.
        retrofit = new Retrofit.Builder()
                .client(client.build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // Without this reset, a getter would keep returning a service bound to the old base URL or
        // interceptor. A reference that a caller already holds still uses the old client.
        userService = null;
        orderApi = null;
        goodsApi = null;
        customerService = null;
        goodsService = null;
        shopService = null;
        promotionApi = null;
        reportService = null;
    }

    /**
     * Nothing in this class sets retrofit back to null, so once init has run this stays true.
     */
    public static boolean isInitialized() {
        return retrofit != null;
    }

    /**
     * Synchronized on the class, like init, so a service cannot be created from a Retrofit that
     * init is still replacing. Every getter below follows the same create-once pattern.
     */
    public static synchronized UserService getUserService() {
        if (userService == null) {
            userService = retrofit.create(UserService.class);
        }
        return userService;
    }

    public static synchronized OrderApi getOrderApi() {
        if (orderApi == null) {
            orderApi = retrofit.create(OrderApi.class);
        }
        return orderApi;
    }

    public static synchronized GoodsApi getGoodsApi() {
        if (goodsApi == null) {
            goodsApi = retrofit.create(GoodsApi.class);
        }
        return goodsApi;
    }

    /**
     * Named as a service but returns CustomerApi, cached in customerService.
     */
    public static synchronized CustomerApi getCustomerService() {
        if (customerService == null) {
            customerService = retrofit.create(CustomerApi.class);
        }
        return customerService;
    }

    public static synchronized GoodsService getGoodsService() {
        if (goodsService == null) {
            goodsService = retrofit.create(GoodsService.class);
        }
        return goodsService;
    }

    public static synchronized ShopService getShopService() {
        if (shopService == null) {
            shopService = retrofit.create(ShopService.class);
        }
        return shopService;
    }

    public static synchronized PromotionApi getPromotionApi() {
        if (promotionApi == null) {
            promotionApi = retrofit.create(PromotionApi.class);
        }
        return promotionApi;
    }

    public static synchronized ReportService getReportService() {
        if (reportService == null) {
            reportService = retrofit.create(ReportService.class);
        }
        return reportService;
    }

    /**
     * Form fields of one request. Each request carries api_time, the epoch milliseconds at which
     * its params were started.
     */
    public static class ApiParams {

        /**
         * Keys are unique, so putting an existing key replaces its value. HashMap iteration order
         * is unspecified, so neither the form fields nor toString follow insertion order.
         */
        private final HashMap<String, String> params = new HashMap<>();

        public ApiParams() {
            // Stamped at construction, not at send time, so a params object built early and sent
            // later carries the older time. removeParam("api_time") drops it.
            params.put("api_time", String.valueOf(System.currentTimeMillis()));
        }

        /** A null value (e.g. no address, no edited order id) leaves the field out of the form. */
        public ApiParams putString(String key, String value) {
            // Retrofit's @FieldMap refuses null values, so skipping them here keeps a null from
            // failing the request. An earlier value under the same key is kept, not cleared.
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        /**
         * Numbers are sent as their decimal strings, for example putInt("page", 2) sends "2".
         */
        public ApiParams putInt(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public ApiParams putLong(String key, long value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public ApiParams removeParam(String key) {
            params.remove(key);
            return this;
        }

        /**
         * Returns the live map, not a copy, so puts made after this call still change what the
         * holder of the map sees.
         */
        public Map<String, String> getParams() {
            return params;
        }

        /**
         * Returns the same map as getParams. A params object can be built and sent more than once,
         * and keeps its first api_time.
         */
        public Map<String, String> build() {
            return params;
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }

    /**
     * The same fields under the name the order screens use.
     */
    public static class Params extends ApiParams {

        /**
         * The overrides only narrow the return type, so a chain such as new Params().putString(a,
         * b).putInt(c, 1) stays typed as Params.
         */
        @Override
        public Params putString(String key, String value) {
            super.putString(key, value);
            return this;
        }

        @Override
        public Params putInt(String key, int value) {
            super.putInt(key, value);
            return this;
        }

        @Override
        public Params putLong(String key, long value) {
            super.putLong(key, value);
            return this;
        }
    }

    /**
     * The same fields under the name the sync and product screens use.
     */
    public static class RequestParams extends ApiParams {

        /**
         * Same covariant overrides as Params, with no added behaviour.
         */
        @Override
        public RequestParams putString(String key, String value) {
            super.putString(key, value);
            return this;
        }

        @Override
        public RequestParams putInt(String key, int value) {
            super.putInt(key, value);
            return this;
        }

        @Override
        public RequestParams putLong(String key, long value) {
            super.putLong(key, value);
            return this;
        }
    }

    public interface UserService {

        /** Cloud user data (cart, settings) read from the configured user-data server. */
        @FormUrlEncoded
        @POST
        Observable<CartDataResponse> getUserData(@Url String url, @FieldMap Map<String, String> params);

        /** Journal switch from the config server. */
        @GET
        Observable<JournalResponse> getJournalSwitch(@Url String url);

        /**
         * Its reply is parsed as the plain Response, so only its code and message are available.
         */
        @FormUrlEncoded
        @POST("user/authorize_blow")
        Observable<Response> authorizeBlow(@FieldMap Map<String, String> params);

        /** Start-up data. */
        @FormUrlEncoded
        @POST("user/c")
        Observable<StartupResponse> getStartupData(@FieldMap Map<String, String> params);

        /**
         * Shares LoginResponse with login below, but posts to its own path.
         */
        @FormUrlEncoded
        @POST("user/device_login")
        Observable<LoginResponse> deviceLogin(@FieldMap Map<String, String> params);

        /**
         * Same response type as getAggregatePays, which posts to "user/j".
         */
        @FormUrlEncoded
        @POST("user/get_aggregate_payments")
        Observable<AggregateResponse> getAggregatePayments(@FieldMap Map<String, String> params);

        /**
         * Same response type as getAttributeLists, which posts to "user/i".
         */
        @FormUrlEncoded
        @POST("user/get_attr_list")
        Observable<AttrListResponse> getAttrList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_colors")
        Observable<ColorResponse> getColors(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_commission")
        Observable<CommissionResponse> getCommission(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_demo_shop")
        Observable<DemoShopResponse> getDemoShop(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_mask_token")
        Observable<MaskTokenResponse> getMaskToken(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_ports")
        Observable<PortResponse> getPorts(@FieldMap Map<String, String> params);

        /**
         * getPrinterList and getPrinters parse the same PrinterListResponse from two different
         * paths.
         */
        @FormUrlEncoded
        @POST("user/get_printer_list")
        Observable<PrinterListResponse> getPrinterList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_printers")
        Observable<PrinterListResponse> getPrinters(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_remain_work_time")
        Observable<RemainWorkResponse> getRemainWorkTime(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_shop_list")
        Observable<ShopListResponse> getShopList(@FieldMap Map<String, String> params);

        /**
         * getStartupData, getStartup and startup all return StartupResponse from three separate
         * paths.
         */
        @FormUrlEncoded
        @POST("user/get_startup")
        Observable<StartupResponse> getStartup(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/get_turnover")
        Observable<TurnoverResponse> getTurnover(@FieldMap Map<String, String> params);

        /** Attribute lists (brand, year, season, client categories). */
        @FormUrlEncoded
        @POST("user/i")
        Observable<AttrListResponse> getAttributeLists(@FieldMap Map<String, String> params);

        /** Aggregate payments. */
        @FormUrlEncoded
        @POST("user/j")
        Observable<AggregateResponse> getAggregatePays(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/login")
        Observable<LoginResponse> login(@FieldMap Map<String, String> params);

        /** Company info. */
        @FormUrlEncoded
        @POST("user/q")
        Observable<CompanyInfoResponse> getCompanyInfo(@FieldMap Map<String, String> params);

        /** Pop-ups. */
        @FormUrlEncoded
        @POST("user/s")
        Observable<PopResponse> getPops(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/save_color")
        Observable<ColorResponse> saveColor(@FieldMap Map<String, String> params);

        /** Cloud user data saved to the configured user-data server. */
        @FormUrlEncoded
        @POST
        Observable<Response> saveUserData(@Url String url, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/shake")
        Observable<ShakeResponse> shake(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/startup")
        Observable<StartupResponse> startup(@FieldMap Map<String, String> params);

        /** Bluetooth and printer info. */
        @FormUrlEncoded
        @POST("user/t")
        Observable<BluetoothInfoResponse> getBluetoothInfo(@FieldMap Map<String, String> params);

        /** Log parameters. */
        @FormUrlEncoded
        @POST("user/u")
        Observable<LogParameterResponse> getLogParameter(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/unbind")
        Observable<Response> unbind(@FieldMap Map<String, String> params);
    }




    /**
     * Every call is a form-encoded POST under "goods/". Attachment data therefore travels as
     * string fields, not as multipart parts.
     */
    public interface GoodsService {

        /**
         * Its reply is parsed as the plain Response, so only its code and message are available.
         */
        @FormUrlEncoded
        @POST("goods/delete_attachment")
        Observable<Response> deleteAttachment(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("goods/get_attachments")
        Observable<AttachmentResponse> getAttachments(@FieldMap Map<String, String> params);

        /**
         * The reply is parsed as a CategoryProductResponse.
         */
        @FormUrlEncoded
        @POST("goods/list_goods_products")
        Observable<CategoryProductResponse> listGoodsProducts(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("goods/upload_attachments")
        Observable<Response> uploadAttachments(@FieldMap Map<String, String> params);
    }

    /**
     * One call under "shop/", with history parsed into BeanHistoryResponse.
     */
    public interface ShopService {

        @FormUrlEncoded
        @POST("shop/get_bean_history")
        Observable<BeanHistoryResponse> getBeanHistory(@FieldMap Map<String, String> params);
    }


    /**
     * One call, with the path "report/a" kept as that single letter.
     */
    public interface ReportService {

        /** Product attributes. */
        @FormUrlEncoded
        @POST("report/a")
        Observable<AttributeResponse> getProductAttributes(@FieldMap Map<String, String> params);
    }
}
