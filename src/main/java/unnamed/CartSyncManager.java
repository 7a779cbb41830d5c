/*
 * Uploads the local cart as compressed JSON to a configured endpoint, either on a repeating timer
 * or on demand, and restores a cart from such compressed data. start and stop manage a
 * java.util.Timer whose interval can be reloaded from config. uploadCartData checks several
 * preconditions, builds the request when it is subscribed, and reports the outcome to an optional
 * SyncCallback. One CompositeDisposable is cleared before each new upload, and the last upload
 * that had a callback is remembered so that timer syncs do not cut it off.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.CartData;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.DaoSession;
import net.selderix.mcxd.dao.Order;

import unnamed.ApiClient2.ApiParams;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class CartSyncManager {
    /**
     * Static and changed by restartWithConfig, so the new interval applies to the next Timer
     * created by start.
     */
    private static long syncIntervalMs = 5L * 1000;
    private boolean running = false;
    private Timer timer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recent upload that was started with a callback; timer syncs check it so they do not
     * replace an upload whose caller is waiting for a result.
     */
    private Disposable callbackUpload;

    private static final CartSyncManager instance = new CartSyncManager();

    public static CartSyncManager getInstance() {
        return instance;
    }

    private CartSyncManager() {
    }

    /**
     * The timer thread calls syncCart(false) every syncIntervalMs, with the first call one
     * interval after start. The running flag stops a second Timer from being created.
     */
    public void start() {
        if (running) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                syncCart(false);
            }
        }, syncIntervalMs, syncIntervalMs);
        running = true;
    }

    /**
     * A cancelled Timer cannot be rescheduled, so a later start always builds a new one. Clearing
     * the disposables also abandons any upload in flight.
     */
    public void stop() {
        disposables.clear();
        running = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * A configured value of 0 or less falls back to 5 seconds. The value is in seconds, so 30
     * becomes an interval of 30,000 ms.
     */
    public void restartWithConfig() {
        int syncTime = DataManager.getInstance().getConfig().getCartSyncTime();
        if (syncTime <= 0) {
            syncTime = 5;
        }
        stop();
        syncIntervalMs = syncTime * 1000;
        start();
    }

    public void syncCart(boolean force) {
        uploadCartData(force, false, null);
    }

    @SuppressLint("CheckResult")
    public void syncCartSimple(boolean force, boolean shouldSaveDeviceSetting) {
        uploadCartData(force, shouldSaveDeviceSetting, null);
    }

    @SuppressLint("CheckResult")
    public void uploadCartData(boolean force, boolean shouldSaveDeviceSetting, final SyncCallback callback) {
        if (!DataManager.getInstance().hasDeviceToken()) {
            notifyResult(true, callback);
            return;
        }

        final String url = DataManager.getInstance().getConfig().getUserDataSave();
        if (TextUtils.isEmpty(url)) {
            notifyResult(true, callback);
            return;
        }

        if (AppLifecycleManager.instance.isRunBackground()) {
            notifyResult(true, callback);
            return;
        }

        if (DataManager.getInstance().isReloadMode() || AppSettingsStore.INSTANCE.isRoamStatus()) {
            notifyResult(true, callback);
            return;
        }

        try {
            // A sync without a callback (the timer's) leaves a running upload whose caller waits
            // for its result.
            if (callback == null && callbackUpload != null && !callbackUpload.isDisposed()) {
                return;
            }
            // Disposes any earlier upload so that only the one started here stays active through
            // this manager.
            disposables.clear();
            // The cart JSON and request parameters are built only when the stream is subscribed,
            // not when uploadCartData is called.
            Disposable disposable = Observable.create(new ObservableOnSubscribe<Tuple2<Boolean, ApiParams>>() {
                @Override
                public void subscribe(ObservableEmitter<Tuple2<Boolean, ApiParams>> emitter) throws Exception {
                    ApiParams params = new ApiParams();
                    String cartData = ProductRepository.INSTANCE.getCartDataJson();
                    // The MD5 of the cart JSON is passed to DataManager to compare with a stored
                    // value; the upload is skipped only when that check returns true and force is
                    // false.
                    boolean hasContentChanged = DataManager.getInstance().isStoredValueChanged(CommonUtils.md5(cartData));
                    Map<String, String> data = new HashMap<>();

                    boolean toUpload;
                    if (hasContentChanged && !force) {
                        toUpload = false;
                    } else {
                        toUpload = true;
                    }
                    if (toUpload) {
                        Logger.debug("UpdateOrderManager:%s", "保存购物车数据");
                        // The cart JSON is gzip-compressed and hex-encoded, and the local settings
                        // are added only when shouldSaveDeviceSetting is set. The whole map is
                        // then JSON-encoded into the single data parameter, next to device_sn and,
                        // when forced, force=1.
                        data.put("shoppingCartData", GzipHexUtils.compressToHex(cartData));
                        if (shouldSaveDeviceSetting) {
                            data.put("appCustomSetting", JsonHelper.getInstance().toJson(LocalSettingHelper.INSTANCE.getLocalSetting()));
                        }
                        params.putString("data", JsonHelper.getInstance().toJson(data));
                        params.putString("device_sn", CommonUtils.getDeviceUniqueId(App.getContext()));
                        if (force) {
                            params.putString("force", "1");
                        }
                    }
                    // When no upload is needed the tuple carries an empty ApiParams; only its
                    // Boolean decides what happens next.
                    emitter.onNext(new Tuple2<>(toUpload, params));
                    emitter.onComplete();
                }
            })
                    .concatMap(new Function<Tuple2<Boolean, ApiParams>, ObservableSource<Response>>() {
                        @Override
                        public ObservableSource<Response> apply(Tuple2<Boolean, ApiParams> tuple2) throws Exception {
                            //如果有变化调用保存接口，反之成功
                            if (tuple2._1) {
                                UploadManager2.INSTANCE.uploadLog("log_android", JsonHelper.getInstance().toJson(tuple2._2.getParams()));
                                return ApiClient2.getUserService().saveUserData(url + "data/save", tuple2._2.getParams());
                            }
                            // An empty Response is emitted so that a skipped upload runs through
                            // the same success path and its callback gets onSuccess.
                            return Observable.create(new ObservableOnSubscribe<Response>() {
                                @Override
                                public void subscribe(ObservableEmitter<Response> emitter) throws Exception {
                                    emitEmptyResponse(emitter);
                                }
                            });
                        }

                        private void emitEmptyResponse(ObservableEmitter emitter) throws Exception {
                            emitter.onNext(new Response());
                            emitter.onComplete();
                        }
                    })
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            // Any Response the save call emits is treated as success; its contents
                            // are not checked here.
                            onUploadSuccess(response);
                        }

                        public void onUploadSuccess(Response response) throws Exception {
                            notifyResult(true, callback);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onUploadError(throwable);
                        }

                        public void onUploadError(Throwable throwable) throws Exception {
                            // Network or build errors from the stream report failure to the
                            // callback and are then only printed.
                            notifyResult(false, callback);
                            throwable.printStackTrace();
                        }
                    });
            disposables.add(disposable);
            // Only callback-bearing uploads are recorded, and the timer guard above looks only at
            // this record.
            if (callback != null) {
                callbackUpload = disposable;
            }
        } catch (Exception e) {
            // Catches failures raised while the stream is set up, not errors raised inside it;
            // those go to the error consumer instead.
            notifyResult(false, callback);
            e.printStackTrace();
        }
    }

    /**
     * A null callback makes this do nothing, which is what the timer path relies on.
     */
    private void notifyResult(boolean success, final SyncCallback callback) {
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Decompresses the hex data and inserts or replaces attributes, color group items, customers,
     * orders and then order items. It then loads the current order and that order's customer.
     * Empty data, or any exception during decoding or storage, returns (null, null). A stored
     * order whose customer is missing returns (order, null).
     */
    public Tuple2<Order, Customer> importCartData(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                data = GzipHexUtils.decompressFromHex(data);

                CartData cartData = JsonHelper.getInstance().fromJson(data, CartData.class);
                DaoSession session = ProductRepository.INSTANCE.getDaoSession();
                session.getAttributesDao().insertOrReplaceInTx(cartData.getAttributes());
                session.getColorGroupItemDao().insertOrReplaceInTx(cartData.getColorGroupItems());
                session.getCustomerDao().insertOrReplaceInTx(cartData.getCustomers());
                session.getOrderDao().insertOrReplaceInTx(cartData.getOrders());
                ProductRepository.INSTANCE.saveOrderItems(cartData.getOrderItems());
                Order order = session.getOrderDao().load(cartData.getCurrentOrderId());
                Customer customer = null;
                if (order != null) {
                    customer = session.getCustomerDao().load(order.getCustomer_id());
                }
                return new Tuple2<>(order, customer);
            }
        } catch (Exception e) {
            return new Tuple2<>(null, null);
        }
        return new Tuple2<>(null, null);
    }

}
