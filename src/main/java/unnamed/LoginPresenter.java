/*
 * Handles four ways into the app: a demo-shop startup, a login with device serial and password, an
 * automatic device login, and a local restore from the saved session. Each network path first
 * checks connectivity and shows a toast instead of calling when offline. It then runs the request
 * on the io schedulers and registers its disposable with the presenter. Successful paths record in
 * app settings whether the login is a demo and call onLoginSuccess, while failures show through
 * the view or a toast. The demo path chains two requests: it fetches a demo shop key, then calls
 * startup after saving that key.
 */
package unnamed;

import androidx.annotation.StringRes;

import java.lang.reflect.Type;
import java.util.Map;

import net.selderix.mcxd.bean.response.DemoShopResponse;
import net.selderix.mcxd.bean.response.LoginResponse;
import net.selderix.mcxd.bean.response.StartupResponse;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;

public class LoginPresenter extends BasePresenter2<LoginView> {

    public void startup() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showShortToast(getString(R.string.settings_sync_no_network));
            return;
        }
        // Progress is shown here and hidden in onError, onComplete or handleStartup.
        view.showBindingProgress();
        final ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("project_id", "AR0242");
        // activateDemoShop runs only after getDemoShop emits; if it throws, the chain ends in
        // onError, which shows that message as a toast.
        ApiClient2.getUserService()
                .getDemoShop(params.getParams())
                .flatMap(this::activateDemoShop)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object response) {
                            StartupResponse startupResponse = ((StartupResponse) response);
                            // When startup returns a grayscale JSON string, it is parsed into a
                            // map and passed to the Flutter handler before the result is
                            // processed.
                            if (startupResponse.getStartupInfo().getGrayscale() != null) {
                                Type type = new TypeToken<Map<String, Object>>() {
                                }.getType();
                                Map<String, Object> jsonObject = GsonFactory.createGsonWithMap().fromJson(startupResponse.getStartupInfo().getGrayscale(), type);
                                FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(jsonObject);
                            }
                            handleStartup(((StartupResponse) response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        ToastUtils3.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                    }

                    public void handleStartup(StartupResponse startupResponse) {
                        view.hideProgress();
                        if (startupResponse.isSuccess()) {
                            AppSettingsStore.INSTANCE.setLoginDemo(true);
                            view.onLoginSuccess();
                        } else {
                            ToastUtils3.showShortToast(startupResponse.getMsg());
                        }
                    }
                });
    }

    private ObservableSource activateDemoShop(DemoShopResponse demoShopResponse) throws Exception {
        // Throwing here turns a failed demo-shop reply into an onError call, so no startup request
        // is made.
        if (!demoShopResponse.isSuccess()) {
            throw new Exception(getString(R.string.activate_demo_shop_failed));
        }
        // The session is saved before the startup reply arrives, so it holds the demo key even if
        // startup then fails.
        LoginSession.save(demoShopResponse.key, -1L, -1L, true);
        final ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("version", "2.27.7");
        params.putString("project", "AR0242");
        params.putInt("new_mask_token", 1);
        return ApiClient2.getUserService().startup(params.getParams());
    }

    public void login(final String username, final String pwd) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showShortToast(getString(R.string.settings_sync_no_network));
            return;
        }
        view.showBindingProgress();
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("device_sn", username).putString("password", pwd);

        Disposable disposable = ApiClient2.getUserService()
                .login(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe((LoginResponse response) -> this.onLoginResult(response),
                        (Throwable e) -> this.onLoginError(e));
        subscriptions2.add(disposable);
    }

    private void onLoginResult(LoginResponse response) throws Exception {
        // Guarded because onCancel sets view to null.
        if (view != null) {
            view.hideProgress();
        }

        if (response.isSuccess()) {
            // The session is saved even with no view attached; the settings flags change only
            // while a view is attached.
            LoginSession.save(response);
            if (view != null) {
                AppSettingsStore.INSTANCE.setLoginDemo(false);
                AppSettingsStore.INSTANCE.setBindLogin(true);
                view.onLoginSuccess();
            }
        } else if (view != null) {
            view.showErrMsg(response.getMsg());
        }
    }

    private void onLoginError(Throwable e) throws Exception {
        e.printStackTrace();
        if (view != null) {
            view.hideProgress();
            view.showErrMsg(e.getMessage());
        }
    }

    public void autoLogin(String sn) {
        // The need-device-login flag is cleared before any check, so it is off even when this
        // returns early because it is offline or already has a stored token.
        AppSettingsStore.INSTANCE.setNeedDeviceLogin(false);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showShortToast(getString(R.string.settings_sync_no_network));
            return;
        }
        // An existing device token skips the request and reports success at once.
        if (DataManager.getInstance().hasDeviceToken()) {
            if (view != null) {
                view.onLoginSuccess();
            }
            return;
        }

        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("device_sn", sn);

        Disposable disposable = ApiClient2.getUserService()
                .deviceLogin(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe((LoginResponse response) -> this.onAutoLoginResult(response),
                        (Throwable e) -> this.onAutoLoginError(e));
        subscriptions2.add(disposable);
    }

    private void onAutoLoginResult(LoginResponse response) throws Exception {
        if (response.isSuccess()) {
            LoginSession.save(response);
            // Unlike login, the bind flag is set even without a view, while the demo flag is
            // cleared only when a view is attached.
            AppSettingsStore.INSTANCE.setBindLogin(true);
            if (view != null){
                AppSettingsStore.INSTANCE.setLoginDemo(false);
                view.onLoginSuccess();
            }
        } else if (view != null) {
            view.autoLoginFailed();
        }
    }

    private void onAutoLoginError(Throwable e) throws Exception {
        e.printStackTrace();
        if (view != null) {
            // An error both marks the automatic login as failed and shows the message.
            view.autoLoginFailed();
            view.showErrMsg(e.getMessage());
        }
    }

    public void loginLocally() {
        AppSettingsStore.INSTANCE.setBindLogin(true);
        AppSettingsStore.INSTANCE.setLoginDemo(false);
        // No network call is made: the saved session is restored and success is reported directly,
        // so a view must be attached.
        LoginSession.restore();
        view.onLoginSuccess();
    }

    private String getString(@StringRes int id) {
        // Strings come from StringCache rather than a Context, which this presenter does not hold.
        return StringCache.getInstance().getString(id);
    }
}
