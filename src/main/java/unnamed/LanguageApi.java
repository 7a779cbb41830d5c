package unnamed;

import android.text.TextUtils;

import com.zennelia.multilanguage.http.response.LanguageResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Downloads the texts of a language from the language server (ApiClient's base URL) and saves them
 * in LanguageManager.sharedPrefStringRepository, under the request's locale and the app name, or
 * the given key (e.g. "Country") for other lists.
 */
public final class LanguageApi {

    public static final LanguageApi INSTANCE = new LanguageApi();

    interface LanguageService {
        @FormUrlEncoded
        @POST("language/get")
        Observable<LanguageResponse> getLanguage(@FieldMap Map<String, String> params);
    }

    private LanguageApi() {
    }

    public final void requestLanguage(String lang, LanguageRequest request, RefreshLanguageListener listener) {
        requestLanguage(lang, request, listener, LanguageRepositoryFactory.INSTANCE.getAppName());
    }

    public final void requestLanguage(String lang, final LanguageRequest request, final RefreshLanguageListener listener,
                                      final String saveKey) {
        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        putIfSet(params, "type", request.getType());
        putIfSet(params, "status", request.getStatus());
        putIfSet(params, "utime", request.getUtime());
        putIfSet(params, "app_name", request.getAppName());
        // Built inside the stream, so a client that can't be built reaches the listener as an error.
        Observable.defer(() -> ApiClient.getInstance().getRetrofit().create(LanguageService.class).getLanguage(params))
                .compose(RxUtils.<LanguageResponse>applyIoSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getInfo() != null) {
                        LanguageManager.sharedPrefStringRepository.saveAll(
                                LocaleExtensionsKt.getSaveKeyWord(request.getLocale(), saveKey), response.getInfo());
                        listener.onSuccess();
                    } else {
                        listener.onError(response.getMsg());
                    }
                }, throwable -> listener.onError(throwable.getMessage()));
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
