/*
 * Holds the process-wide Retrofit setup behind PayApi: an OkHttp client with three-minute timeouts
 * and the configured interceptor, the JSON converter factory and an RxJava2 call adapter. The base
 * URL, the interceptor and the cached api are static. Setting the URL or the interceptor drops the
 * cached api, so the next getApi rebuilds it with the new values. A PayApi obtained earlier keeps
 * the old settings.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

/**
 * Retrofit客户端
 *
 */
public class ApiClient {

    /**
     * Every PayApi path is resolved against this value, and Retrofit rejects a base URL that does
     * not end with a slash.
     */
    public static String baseUrl = "http://api-alpha.example/index.php/";
    /**
     * 1000 * 60 * 3 = 180000 ms, used as the connect, read and write timeout.
     */
    private static long timeoutMillis = 1000 * 60 * 3;
    private static Interceptor interceptor;
    private static PayApi api;

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private ApiClient() {
    }

    public static void setBaseUrl(String baseUrl) {
        ApiClient.baseUrl = baseUrl;
        // The client is kept because the URL lives in Retrofit, and getRetrofit builds a new
        // Retrofit on every call.
        api = null;
    }

    /**
     * Dropping the client and api makes the next getApi build them again with this interceptor.
     */
    public static void setInterceptor(Interceptor interceptor) {
        ApiClient.interceptor = interceptor;
        getInstance().okHttpClient = null;
        api = null;
    }

    public static ApiClient getInstance() {
        return ApiClient.SingletonHolder.INSTANCE;
    }

    public static PayApi getApi() {
        if (api == null) {
            api = getInstance().getRetrofit().create(PayApi.class);
        }
        return api;
    }

    /**
     * Builds a new Retrofit on each call, so it always reads the current baseUrl; only the OkHttp
     * client is reused.
     */
    public Retrofit getRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return retrofit;
    }

    /**
     * The interceptor is read when the client is built; setInterceptor drops the client.
     */
    private OkHttpClient getOkHttpClient() {

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .build();
        }

        return okHttpClient;
    }

    static class SingletonHolder {
        public static ApiClient INSTANCE = new ApiClient();
    }
}
