/*
 * Drives the client's server synchronisation and order submission for a PlaceOrderView2, using
 * RxJava chains that call ApiClient2 and report back through view callbacks. A full sync is a
 * relay: syncStartup, on success, starts loadProducts, whose completion calls syncAttributes, then
 * syncAggregates, then loadReductions, then syncCartData, which ends in finishSync and
 * syncJournal. Along the way hasProgress picks either a percentage bar or a plain spinner, and the
 * same choice is passed to every step. The order methods build request parameters from
 * CartManager's current order and customer when the observable is subscribed, send them, and map
 * numeric response codes to specific view callbacks. Most requests register their Disposable in
 * the inherited subscriptions2 container, and several steps clear that container before they
 * start.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.LocalSetting;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.bean.response.AggregateResponse;
import net.selderix.mcxd.bean.response.AttrListResponse;
import net.selderix.mcxd.bean.response.AttributeResponse;
import net.selderix.mcxd.bean.response.BluetoothInfoResponse;
import net.selderix.mcxd.bean.response.CartDataResponse;
import net.selderix.mcxd.bean.response.CompanyInfoResponse;
import net.selderix.mcxd.bean.response.CustomerResponse;
import net.selderix.mcxd.bean.response.EditOrderResponse;
import net.selderix.mcxd.bean.response.JournalResponse;
import net.selderix.mcxd.bean.response.LogParameterResponse;
import net.selderix.mcxd.bean.response.NewProductResponse;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.bean.response.PopResponse;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.ReductionResponse;
import net.selderix.mcxd.bean.response.ReductionResult;
import net.selderix.mcxd.bean.response.RoamCreateResponse;
import net.selderix.mcxd.bean.response.SizeResponse;
import net.selderix.mcxd.bean.response.StartupResponse;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Action;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient2.RequestParams;
import net.selderix.mcxd.bean.Plugin;

/**
 * Presenter bound to a PlaceOrderView2 through BasePresenter2, which supplies the view and
 * subscriptions2 fields used throughout. Callbacks reach the view through that field, and
 * syncPopData is the only one that checks it for null first. The two page counters are the class's
 * own state, and loadProducts's stream stages share them.
 */
public class SyncPresenter extends BasePresenter2<PlaceOrderView2> {

    /**
     * Number of later product pages received so far in the current loadProducts run. It is reset
     * to 0 when each run starts and goes up once per response in the map stage, before that
     * response's success check.
     */
    private int mLoadedPage;
    /**
     * Number of partitions of later pages to fetch. It is set only when the first page reports
     * more pages, and the progress formula divides by it, so it is read only in the later-page
     * stage, which gets items only after it has been set in the same run.
     */
    private int mNeedLoadPage;

    /**
     * Fetches the Bluetooth info, then the log parameters, and applies both to AppContext in one
     * builder sequence. The second request runs inside flatMap with blockingFirst, so it is sent
     * only after the first response arrives. If it fails, the whole chain fails and the error
     * reaches ResponseCallback instead of onResult. Nothing is added to subscriptions2, so
     * clearing that container does not touch this request.
     */
    public void syncBluetoothInfo() {
        ApiClient2.getUserService().getBluetoothInfo(new RequestParams().getParams())
                .flatMap(new Function<BluetoothInfoResponse, ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>>>() {
                    @Override
                    public ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>> apply(BluetoothInfoResponse bluetoothInfoResponse) throws Exception {
                        // The log-parameter request is keyed by a fixed project string and the
                        // device token held by DataManager.
                        Map<String, String> pms = new RequestParams().putString("project", "duokeyunyin").putString("user_key", DataManager.getInstance().getDeviceToken())
                                .getParams();
                        LogParameterResponse logParameterResponse = ApiClient2.getUserService().getLogParameter(pms).blockingFirst();
                        // Pairs both responses so the subscriber gets them together: _1 is the
                        // Bluetooth info, _2 the log parameters.
                        return Observable.just(new Tuple2<>(bluetoothInfoResponse, logParameterResponse));
                    }
                })
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ResponseCallback(view) {
                    @Override
                    public void onResult(Object obj) {
                        // The unchecked cast holds because the upstream only emits the Tuple2
                        // built in flatMap.
                        onLogParametersLoaded((Tuple2<BluetoothInfoResponse, LogParameterResponse>) obj);
                    }

                    public void onLogParametersLoaded(Tuple2<BluetoothInfoResponse, LogParameterResponse> result) {
                        // Server config and client info are always set. The project code and
                        // version string passed here are the same literals that syncStartup sends.
                        AppContext appContextBuilder = AppContext.getInstance().setServerConfig(result._1.getResult()).setClientInfo(new ClientInfo("AR0242", "2.27.7"));
                        // Access config is set only when the response carries log parameters;
                        // otherwise it is not set on this builder.
                        if (result._2.getLogParameter() != null) {
                            appContextBuilder.setAccessConfig(result._2.getLogParameter());
                        }
                        // apply() is called last, after the optional setter, so the applied
                        // settings include the access config whenever it was present.
                        appContextBuilder.apply();
                    }
                });
    }

    /**
     * Fetches company info and stores it in DataManager on success. Failures are left to
     * ApiObserver, and the request is not tracked in subscriptions2.
     */
    public void syncCompanyInfo() {
        ApiClient2.getUserService().getCompanyInfo(new RequestParams().getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiObserver<CompanyInfoResponse>() {
                    @Override
                    public void onSuccess(CompanyInfoResponse response) {
                        DataManager.getInstance().setCompanyInfo(response.getCompanyInfo());
                    }

                });

    }

    /**
     * Entry point of the full sync. needCheck turns on version-update handling of the startup
     * response. hasProgress picks the percentage bar, starting at 0, over the plain spinner, and
     * the flag is passed down so every later step uses the same indicator. Without a network, only
     * a toast is shown and nothing else runs, not even a progress display.
     */
    public void syncStartup(final boolean needCheck, final boolean hasProgress) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showLongToast(getStringRes(R.string.err_start_up));
            return;
        }
        if (hasProgress) {
            view.showProgressBar(getStringRes(R.string.sync_attributes), 0);
        } else {
            view.showProgress(getStringRes(R.string.sync_attributes));
        }
        // checkRemainWork receives needCheck before any request is sent, so it runs even if the
        // startup request later fails.
        WorkTimeReminder.getInstance().checkRemainWork(needCheck);

        // subscriptions2 is cleared before the new chain is added at the end of this method, so
        // anything left there by an earlier call is dropped.
        subscriptions2.clear();
        // The startup request declares the client version, the project code and new_mask_token=1.
        Disposable disposable = ApiClient2.getUserService().getStartupData(new RequestParams()
                .putString("version", "2.27.7")
                .putString("project", "AR0242")
                .putInt("new_mask_token", 1)
                .getParams()
        ).flatMap(new Function<StartupResponse, ObservableSource<StartupResponse>>() {

            @Override
            public ObservableSource<StartupResponse> apply(StartupResponse startupResponse) throws Exception {
                // The attribute request runs synchronously inside flatMap, after the startup
                // response arrives and before the subscriber sees it. Attributes are therefore
                // saved even when the startup response reports failure. An error in this request
                // fails the whole chain and reaches the error consumer below.
                AttributeResponse ar = ApiClient2.getReportService().getProductAttributes(new RequestParams().getParams()).blockingFirst();
                ProductRepository.INSTANCE.saveAttributes(ar.getList());
                return Observable.just(startupResponse);
            }
        }).compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<StartupResponse>() {
                    @Override
                    public void accept(StartupResponse res) throws Exception {
                        // Only a successful startup response carries the sync forward; otherwise
                        // the indicator is hidden, the server message is shown, and the relay
                        // ends.
                        if (res.isSuccess()) {
                            // The grayscale field holds a JSON string. A TypeToken is needed
                            // because Map<String, Object> loses its type arguments at runtime, and
                            // Gson needs the full Type to build the map handed to the Flutter
                            // handler.
                            if (res.getStartupInfo().getGrayscale() != null) {
                                Type type = new TypeToken<Map<String, Object>>() {
                                }.getType();
                                Map<String, Object> resultMap = GsonFactory.createGsonWithMap().fromJson(res.getStartupInfo().getGrayscale(), type);
                                FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(resultMap);
                            }
                            // With needCheck, code 7001 always stops the sync and hands the
                            // version to the view. Code 7002 stops it only when the stored
                            // version-dialog value differs from version.getCurrent(); if they are
                            // equal, the code falls through to applyStartupInfo and the sync goes
                            // on. Any other code calls syncPopData and continues. So syncPopData
                            // is skipped for 7002 and whenever needCheck is false.
                            if (needCheck) {
                                if (res.getCode() == 7001) {
                                    hideLoading(hasProgress);
                                    view.onVersionUpdate(res.getVersion(), res.getCode());
                                    return;
                                } else if (res.getCode() == 7002) {
                                    Version version = res.getVersion();
                                    if (!AppSettingsStore.getVersionDialog().equals(version.getCurrent())) {
                                        hideLoading(hasProgress);
                                        view.onVersionUpdate(version, res.getCode());
                                        return;
                                    }
                                } else {
                                    syncPopData();
                                }

                            }

                            // Startup data is applied to DataManager, port names are updated and
                            // analytics are set up, all before loadProducts starts the next step
                            // of the relay.
                            DataManager.getInstance().applyStartupInfo(res.getVersion(), res.getStartupInfo(), true);
                            LoginSession.updatePortNames(res.getStartupInfo());
                            initAnalytics();
                            // loadProducts only subscribes and returns. onUserSyncSuccess and the
                            // product-synced notification therefore fire while product pages are
                            // still downloading, not after them.
                            loadProducts(hasProgress);
                            view.onUserSyncSuccess();
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().notifyProductSynced();
                        } else {
                            // A non-success response ends the relay here, and none of the later
                            // steps run.
                            hideLoading(hasProgress);
                            view.showSyncFailDialog(res.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parse errors end the relay and show the throwable's
                        // message. This includes a failure of the attribute request inside
                        // flatMap.
                        throwable.printStackTrace();
                        hideLoading(hasProgress);
                        view.showSyncFailDialog(throwable.getMessage());
                    }
                });
        subscriptions2.add(disposable);

    }

    /**
     * Sets the analytics environment and user attributes. The config is read once into a final
     * local because the anonymous bind-phone callback captures it. User attributes are set only
     * inside that callback, after the phone has been stored. The shake feature is then switched on
     * or off by whether its plugin is active.
     */
    private void initAnalytics() {
        BugTagsHelper.setUserAttributeEnvironment(AppSettingsStore.getBaseUrl());
        final Config config = DataManager.getInstance().getConfig();

        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().getBindPhone(new BaseCallBack() {
            @Override
            public void getPhone(String phone) {
                AppSettingsStore.setBindPhone(phone);
                BugTagsHelper.setUserAttributeUserInfo(new BugTagUserInfo(String.valueOf(config.getId()), config.getCompanyName(),
                        "sale", config.getShopName(), config.getStaffName(), String.valueOf(config.getStaffId()), phone));

            }
        });

        AppLifecycleManager.shakeUtils.setEnabled(DataManager.getInstance().isPluginActive(Plugin.ID_INSTABUG_PLUGIN));
    }

    /**
     * Hides whichever indicator the matching show call used: the bar when hasProgress is true, the
     * spinner otherwise.
     */
    private void hideLoading(boolean hasProgress) {
        if (hasProgress) {
            view.hideProgressBar();
        } else {
            view.hideProgress();
        }
    }

    /**
     * Runs the product sync on its own, always with the spinner. Its completion still goes on to
     * syncAttributes and the rest of the relay.
     */
    public void syncProducts() {
        loadProducts(false);
    }

    /**
     * Downloads the product catalogue page by page. Page 1 comes first, and its response either
     * ends the download (last page, or totalPage 1) or yields the list of remaining pages, fetched
     * one partition at a time through concatMap. Each later response is stored and moves the bar
     * from 20 towards 90. A non-success later response throws, which sends the stream to the error
     * consumer. Only normal completion runs syncAttributes. Unlike the other relay steps, this one
     * does not clear subscriptions2 first.
     */
    public void loadProducts(boolean hasProgress) {
        if (hasProgress) {
            view.showProgressBar(getStringRes(R.string.sync_products), 5);
        } else {
            view.showProgress(getStringRes(R.string.sync_products));
        }
        // The counter is reset for each run so the progress formula starts from zero.
        // mNeedLoadPage is not reset; it is overwritten only when a multi-page first response
        // arrives.
        mLoadedPage = 0;
        Disposable disposable = ApiClient2.getGoodsApi().getProductPage(buildProductPageParams(1))
                .concatMap(new Function<NewProductResponse, ObservableSource<List<Integer>>>() {
                    @Override
                    public ObservableSource<List<Integer>> apply(NewProductResponse o) throws Exception {
                        // A non-success first page gives an empty stream. The chain then completes
                        // normally without storing anything, and the completion action still
                        // starts syncAttributes.
                        if (!o.isSuccess()) {
                            return Observable.empty();
                        }
                        if (hasProgress) {
                            // After page 1 the bar jumps to 80 if it is the last page, otherwise
                            // to 20, the base of the later-page range.
                            view.showProgressBar(getStringRes(R.string.sync_products), o.isLast() ? 80 : 20);
                        }
                        // Each page's goods and SKU head and string pairs go to DataManager as
                        // they arrive. Page 1 is stored before any later page is requested.
                        DataManager.getInstance().syncProducts(o.getGoods_head(), o.getSku_head(), o.getGoods_str(), o.getSku_str());
                        // A single-page catalogue is finished here. Only this branch hands the
                        // utime to DataManager and loads cart groups, and then the later-page
                        // functions are never fed any pages.
                        if (o.isLast() || o.getTotalPage() == 1) {
                            DataManager.getInstance().setCurrentId(o.getUtime());
                            // Here cart groups are rebuilt only when not in roam status, and the
                            // auto-attribute flag comes from the local plugin setting. The
                            // later-page branch skips the roam check and reads the flag from
                            // DataManager's plugin state instead.
                            if (!AppSettingsStore.isRoamStatus()) {
                                CartManager.getInstance().loadGroupsForProducts(ProductRepository.INSTANCE.getCartProducts(),
                                        LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE),
                                        false);
                            }
                            return Observable.empty();
                        } else {
                            // Builds the numbers of every page after the first. For example,
                            // totalPage 5 gives [2, 3, 4, 5], while totalPage 0 gives an empty
                            // list and the else branch below completes the stream.
                            List<Integer> pages = new ArrayList<>();
                            for (int i = 0; i < o.getTotalPage() - 1; i++) {
                                pages.add(i + 2);
                            }
                            if (pages.size() > 0) {
                                // mNeedLoadPage becomes the number of partitions; with one page
                                // per partition, [2, 3, 4, 5] gives 4. concatMap handles one
                                // partition at a time, so the next one is requested only after the
                                // previous one completes.
                                List<List<Integer>> partitions = ListUtils.partitionList(pages, 1);
                                //分多份请求,不要一次性请求
                                mNeedLoadPage = partitions.size();
                                return Observable.fromIterable(partitions);
                            } else {
                                return Observable.empty();
                            }
                        }
                    }
                })
                .concatMap(new Function<List, ObservableSource<NewProductResponse>>() {
                    @Override
                    public ObservableSource<NewProductResponse> apply(List list) throws Exception {
                        // All pages of one partition are requested together and merged in arrival
                        // order, so within a partition pages may be stored out of order. With one
                        // page per partition this is a single request.
                        List<Observable<NewProductResponse>> observables = new ArrayList<>();
                        for (Integer i : (List<Integer>) list) {
                            observables.add(ApiClient2.getGoodsApi().getProductPage(buildProductPageParams(i)));
                        }
                        return Observable.merge(observables);
                    }
                })
                .map(new Function<NewProductResponse, Object>() {
                    @Override
                    public Object apply(NewProductResponse o) throws Exception {
                        // Every later-page response is counted before its success check, so a
                        // failing page still moves the bar once before the error.
                        mLoadedPage++;
                        if (hasProgress) {
                            // Maps received pages onto the 20 to 90 range. With mNeedLoadPage 4,
                            // the second response gives (int)(2 / 4 × 70) + 20 = 55, and the
                            // fourth gives 90. The 1.0 factor forces double division, so
                            // truncation happens only after multiplying by 70.
                            view.showProgressBar(getStringRes(R.string.sync_products), (int) (mLoadedPage * 1.0 / mNeedLoadPage * 70.0) + 20);
                        }

                        // Later pages are stored like page 1. On the page flagged last, the utime
                        // is saved and cart groups are rebuilt without the roam-status check used
                        // for a single-page catalogue.
                        if (o.isSuccess()) {
                            DataManager.getInstance().syncProducts(o.getGoods_head(), o.getSku_head(), o.getGoods_str(), o.getSku_str());
                            if (o.isLast()) {
                                DataManager.getInstance().setCurrentId(o.getUtime());
                                CartManager.getInstance().loadGroupsForProducts(ProductRepository.INSTANCE.getCartProducts(),
                                        DataManager.getInstance().isPluginEnabled(Plugin.ID_AUTO_SET_ATTRIBUTE),
                                        false);
                            }
                            return new Object();
                        } else {
                            // Throwing turns a server-side page failure into a stream error. That
                            // ends the stream, drops the remaining partitions and reaches the
                            // error consumer, so syncAttributes does not start.
                            throw new RuntimeException(o.getMsg());
                        }

                    }
                })
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    // Items carry no data: all storing happens in the stages above, and only
                    // completion or error matters to this subscriber.
                    @Override
                    public void accept(Object obj) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, from a request or a failing page, hides the indicator and
                        // shows the fail dialog, ending the relay.
                        hideLoading(hasProgress);
                        view.showSyncFailDialog(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reached after page 1 and every partition complete, or after the empty
                        // stream produced by a single-page, failed or zero-page first response.
                        syncAttributes(hasProgress);
                    }
                });
        // Added to subscriptions2 without clearing it first; syncAttributes clears the container
        // after this chain completes.
        subscriptions2.add(disposable);

    }

    /**
     * Pages hold 500 products each. utime is read on every call, so each page request uses the
     * value DataManager holds at that moment.
     */
    private Map<String, String> buildProductPageParams(int page) {
        return new RequestParams()
                .putString("utime", DataManager.getInstance().getCurrentId())
                .putInt("page", page).putInt("page_num", 500).getParams();
    }

    /**
     * Fetches the listed attribute kinds and applies them to DataManager, with the bar at 90. The
     * type parameter is a JSON array of kind names sent as one string. Only normal completion goes
     * on to syncAggregates, and a thrown error ends the relay with the fail dialog.
     */
    public void syncAttributes(final boolean hasProgress) {
        if (hasProgress) {
            view.showProgressBar(getStringRes(R.string.sync_goods_attributes), 90);
        } else {
            view.showProgress(getStringRes(R.string.sync_goods_attributes));
        }
        // Clearing drops the finished product-loading disposable and anything else still held
        // before this request is tracked.
        subscriptions2.clear();
        Disposable disposable = ApiClient2.getUserService().getAttributeLists(new RequestParams()
                .putString("type", "[\"brand\",\"year\",\"season\",\"client_cat1\",\"client_cat2\",\"client_cat3\",\"client_cat4\"]").getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<AttrListResponse>() {
                    @Override
                    public void accept(AttrListResponse res) throws Exception {
                        if (res.isSuccess()) {
                            DataManager.getInstance().applyAttrs(res.getResult());
                        } else {
                            hideLoading(hasProgress);
                            view.showSyncFailDialog(res.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        hideLoading(hasProgress);
                        view.showSyncFailDialog(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // A response that is not a success still ends the stream normally, so this
                        // runs after either branch of the consumer above.
                        syncAggregates(hasProgress);
                    }
                });
        subscriptions2.add(disposable);
    }

    /**
     * The last step with a visible indicator (bar at 95). The indicator is hidden as soon as any
     * response arrives, success or not. Aggregate payment methods are stored on success, and
     * completion hands over to loadReductions, which shows no indicator.
     */
    public void syncAggregates(final boolean hasProgress) {
        if (hasProgress) {
            view.showProgressBar(getStringRes(R.string.sync_aggregate_pay), 95);
        } else {
            view.showProgress(getStringRes(R.string.sync_aggregate_pay));
        }
        subscriptions2.clear();
        Disposable disposable = ApiClient2.getUserService().getAggregatePays(
                new RequestParams().getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<AggregateResponse>() {
                    @Override
                    public void accept(AggregateResponse res) throws Exception {
                        hideLoading(hasProgress);
                        if (res.isSuccess()) {
                            AppSettingsStore.setAggregatePay(res.getAggregatePayments());
                        } else {
                            view.showSyncFailDialog(res.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        hideLoading(hasProgress);
                        view.showSyncFailDialog(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        loadReductions();
                    }
                });
        subscriptions2.add(disposable);
    }

    /**
     * Compares prices in the advance order named by the cart order's advance id with the cart. The
     * check is asynchronous: the method returns false at once, and the real answer arrives through
     * isAdvanceOrderSkuPriceEqualCartSkuPrice along with the fetched OrderDetail.
     */
    public boolean checkAdvanceOrderPrice() {
        subscriptions2.clear();
        ApiClient2.getOrderApi().getOrderDetailById(new RequestParams()
                .putString("id", CartManager.getInstance().getOrder().getAdvance_id()).getParams())
                .map(new Function<OrderDetailResponse, OrderDetailResponse>() {
                    @Override
                    public OrderDetailResponse apply(OrderDetailResponse response) throws Exception {
                        response.getResult();
                        return response;
                    }
                })
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        OrderDetail orderDetail = response.getResult();
                        // For each SKU in the fetched detail, the current order's cart items with
                        // that SKU are scanned. Only items without an attribute id count. The
                        // first such item whose price differs reports false and ends the whole
                        // scan. If none differ, including when nothing matches, true is reported.
                        for (SkuInfo info : orderDetail.getSkuInfo()) {
                            List<OrderItem> items = ProductRepository.INSTANCE.querySkuItems(info.getSkuId(), CartManager.getInstance().getOrder().getId());
                            if (!items.isEmpty()) {
                                for (OrderItem item : items) {
                                    if (item.getAttribute_id() == null &&
                                            item.getSkuId() == info.getSkuId() &&
                                            !BigDecimalUtils.bigDecimalEquals(info.getPrice(), new BigDecimal(item.getPrice().doubleValue()))) {
                                        view.isAdvanceOrderSkuPriceEqualCartSkuPrice(false, orderDetail);
                                        return;
                                    }
                                }
                            }

                        }
                        view.isAdvanceOrderSkuPriceEqualCartSkuPrice(true, orderDetail);
                    }

                    // Registers the disposable in subscriptions2 as soon as the chain subscribes,
                    // then lets ApiSubscriber do its own setup.
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
        return false;

    }

    /**
     * Asks the server to validate the current cart as an order before submission, with the spinner
     * shown. The parameters are built inside Observable.create at subscription time, so cart state
     * is read only when the request is about to be made.
     */
    public void checkOrder() {
        view.showProgress(getStringRes(R.string.sync_check_order));

        subscriptions2.clear();
        Disposable disposable = Observable.create(new ObservableOnSubscribe<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> observableEmitter) throws Exception {
                Order order = CartManager.getInstance().getOrder();
                // The order body uses buildPostMessage(false), as editOrder and printOrder do;
                // placeOrder passes true. Type and customer id are turned into strings by
                // concatenating "".
                observableEmitter.onNext(new RequestParams()
                        .putString("type", order.getType() + "")
                        .putString("reserve_id", order.getAdvance_id())
                        .putString("client_id", CartManager.getInstance().getCustomer().getId() + "")
                        .putString("order", CartManager.getInstance().buildPostMessage(false).getMessage()));
            }
        }).concatMap(new Function<RequestParams, ObservableSource<PlaceOrderResponse>>() {
            @Override
            public ObservableSource<PlaceOrderResponse> apply(RequestParams params) throws Exception {
                return ApiClient2.getOrderApi().checkCartOrder(params.getParams());
            }
        }).compose(RxSchedulers.applyIoSchedulers()).subscribe(new Consumer<PlaceOrderResponse>() {
            @Override
            public void accept(PlaceOrderResponse response) throws Exception {
                view.hideProgress();
                // Success calls onOrderCheckSuccess. Code 1006 calls reserveAdvanceErr and code
                // 1007 calls unrelatedSku, each only when getList() is non-null and its own list
                // is not empty; otherwise those codes just hide the progress. Any other code shows
                // the server message.
                if (response.isSuccess()) {
                    view.onOrderCheckSuccess();
                } else if (response.getCode() == 1006) {
                    if (response.getList() != null) {
                        if (!response.getPlaceOrderControlList().isEmpty()) {
                            view.reserveAdvanceErr(response);
                        }
                    }
                } else if (response.getCode() == 1007) {
                    if (response.getList() != null) {
                        if (!response.getNotExistItemRefs().isEmpty()) {
                            view.unrelatedSku(response.getNotExistItemRefs());
                        }
                    }
                } else {
                    view.showErrMsg(response.getMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideProgress();
                view.showErrMsg(throwable.getMessage());
            }
        });
        subscriptions2.add(disposable);
    }

    /**
     * Copies the prices from an OrderDetail into the cart through CartManager.syncDetailPrices,
     * then runs checkOrder. The stream orders the two steps: checkOrder starts only after the
     * prices are written, so the check request's order body carries the updated prices.
     */
    public void saveOrderDetail(final OrderDetail orderDetail) {
        subscriptions2.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                CartManager.getInstance().syncDetailPrices(orderDetail);
                observableEmitter.onNext(true);
                observableEmitter.onComplete();
            }
        }).compose(RxSchedulers.applyIoSchedulers()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                checkOrder();
            }
        }));
    }

    /**
     * Submits changes to an existing order, identified by the order's edit id. Customer, remark,
     * shipping name and shipping price are captured first. On success those same values, plus the
     * current payable total, are written into the stored OrderDetail, so the saved detail matches
     * the remark and shipping values that were sent.
     */
    public void editOrder() {
        view.showProgress(getStringRes(R.string.sync_check_order));
        final Order order = CartManager.getInstance().getOrder();
        final Customer customer = CartManager.getInstance().getCustomer();
        final String remark = order.getRemark();
        final String shipName = order.getShipping_name();
        final BigDecimal shipPrice = BigDecimalUtils.doubleToBigDecimal(order.getShipping_price());
        Disposable disposable = Observable.create(new ObservableOnSubscribe<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> observableEmitter) throws Exception {
                RequestParams params = new RequestParams();
                // firstNonNull prefers the order's own warehouse id and falls back to the
                // configured warehouse id.
                Long wareHouseId = CommonUtils.firstNonNull(
                        order.getWarehouse_id(),
                        DataManager.getInstance().getConfig().getWarehouseId());

                params.putString(
                        "warehouse_id",
                        String.valueOf(wareHouseId));
                params.putString("id", order.getEdit_id());
                params.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId()));
                params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id());
                if (order.isRetailOrder()) {
                    params.putString("retail_type", "1");
                }
                // The auto-print and sync-print flags for edited orders are read from local key
                // settings and sent as their string values.
                params.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_EDIT_ORDER")));
                params.putString("sync", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_SYNC_PRINT_EDIT_ORDER")));
                params.putString("shipping_name", TextUtils.isEmpty(shipName) ? "" : shipName);
                // The shipping price is formatted to the discount precision, from the BigDecimal
                // captured above.
                params.putString("shipping_price", PrecisionFormatter.formatWithPrecision(shipPrice, PrecisionAndStrategy.getDiscountPrecision(), false));
                String preferential = OrderSaleFormatter.formatDiscount(order);
                params.putString("sale", preferential);
                Long seller_id = order.getSeller_id();
                if (seller_id != null) {
                    params.putString("seller_id", String.valueOf(seller_id));
                }
                // The remark is always sent, as an empty string when null, whereas placeOrder
                // leaves out an empty remark.
                params.putString("remark", remark == null ? "" : remark);

                if (CartManager.getInstance().getOrder().isTransferOrder()) {
                    params.putString("trans_mode", TransModeHelper.getTransMode());
                }

                // is_vat is sent only when the VAT-included configuration applies, as "1" or "0"
                // depending on the order-set flag.
                if (ConfigChecker.isVatIncluded()) {
                    params.putString("is_vat", CartManager.getInstance().isOrderSetEnabled() ? "1" : "0");
                }

                // Points are sent only for a non-default customer while the points plugin is
                // active. Unlike placeOrder, a point count of 0 is still sent here.
                if (!CartManager.getInstance().getCustomer().isDefault() && DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM)) {
                    params.putInt("point", CartManager.getInstance().getPointCount());
                    params.putString("point_sale", CartManager.getInstance().getPointCharge2().toPlainString());
                }

                params.putString("order", CartManager.getInstance().buildPostMessage(false).getMessage());


                // free comes from the stored OrderDetail, and due_price is the payable total minus
                // that amount, both at the discount precision. For example, a payable total of 120
                // and a free amount of 20 give a due price of 100 at that precision.
                params.putString("free", PrecisionFormatter.formatDecimal(AppSettingsStore.getOrderDetail().getFree(), PrecisionAndStrategy.getDiscountPrecision(), false, true));
                params.putString("due_price", PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(CartManager.getInstance().getPayableTotal(), AppSettingsStore.getOrderDetail().getFree()), PrecisionAndStrategy.getDiscountPrecision(), false));
                // The coupon id and the tags are optional and are logged whenever they are sent.
                if (order.getOrderSet().getPromotionCoupon() != null) {
                    Logger.logMessage("修改订单发送的优惠券字段promotion_coupon_id值" + order.getOrderSet().getPromotionCoupon().getId());
                    params.putString("promotion_coupon_id", order.getOrderSet().getPromotionCoupon().getId());
                }
                if (!order.getOrderSet().getTags().isEmpty()) {//标签
                    String tag = order.getOrderSet().getTagString();
                    Logger.logMessage("下单发送的标签值" + tag);
                    params.putString("tag", tag);
                }
                // The three ignore flags from PaymentManager are sent as 1 or 0. After a
                // successful edit they are reset with clearIgnoreFlags(false).
                params.putInt("ignore_total_debt", PaymentManager.getInstance().isIgnoreTotalDebt() ? 1 : 0);
                params.putInt("ignore_goods_warehouse_num", PaymentManager.getInstance().isIgnoreGoodsWarehouseNum() ? 1 : 0);
                params.putInt("ignore_below_price_in", PaymentManager.getInstance().isIgnoreBelowPriceIn() ? 1 : 0);

                observableEmitter.onNext(params);
                observableEmitter.onComplete();

            }
        }).concatMap(new Function<RequestParams, ObservableSource<EditOrderResponse>>() {
            @Override
            public ObservableSource<EditOrderResponse> apply(RequestParams params) throws Exception {
                return ApiClient2.getOrderApi().saveEditedOrder(params.getParams());
            }
        }).compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<EditOrderResponse>() {
                    @Override
                    public void accept(EditOrderResponse editOrderResponse) throws Exception {
                        view.hideProgress();
                        if (editOrderResponse.isSuccess()) {
                            PaymentManager.getInstance().clearIgnoreFlags(false);
                            OrderDetail orderDetail = AppSettingsStore.getOrderDetail();
                            orderDetail.setCustomer(customer);
                            orderDetail.setRemark(remark);
                            orderDetail.setShipping_name(shipName);
                            orderDetail.setShipping_price(shipPrice);
                            orderDetail.setTotalPrice(CartManager.getInstance().getPayableTotal());
                            AppSettingsStore.setOrderDetail(orderDetail);
                            view.onEditSuccess();
                        } else if (editOrderResponse.getCode() == 6022) {
                            List<Long> ids = editOrderResponse.getList();
                            if (ids != null && ids.size() > 0) {
                                view.onProductNotExist(ids);
                            } else {
                                view.showErrMsg(editOrderResponse.getMsg());
                            }
                        } else if (editOrderResponse.getCode() == 3619) {
                            EventBus.getInstance().post(new CodeDataHolder(100061));
                            view.hideProgress();
                            view.showErrMsg(editOrderResponse.getMsg());
                        } else if (editOrderResponse.getCode() == 9994) {
                            BuglyExceptionUtil.instance.totalAmountError();
                            EventBus.getInstance().post(new CodeDataHolder(100061));
                            view.hideProgress();
                            view.showErrMsg(editOrderResponse.getMsg());
                        } else if (editOrderResponse.getCode() == 6045) {
                            List<Long> ids = editOrderResponse.getList();
                            view.onPromotionPriceChange(ProductRepository.INSTANCE.getPromotionChanges(ids));
                        } else if (editOrderResponse.getCode() == 6056
                                && editOrderResponse.getPlaceOrderControlList() != null
                                && editOrderResponse.getPlaceOrderControlList().size() > 0) {
                            view.placeOrderFailed(editOrderResponse.getPlaceOrderControlList());
                        } else if (editOrderResponse.getCode() == 3637
                                && editOrderResponse.getBelowPriceInSkuList() != null
                                && editOrderResponse.getBelowPriceInSkuList().size() > 0) {
                            view.placeOrderSalePriceBelowPriceIn(editOrderResponse.getBelowPriceInSkuList());
                        } else {
                            view.showErrMsg(editOrderResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors hide the progress and show the message, and the ignore flags are
                        // left unchanged.
                        throwable.printStackTrace();
                        view.hideProgress();
                        view.showErrMsg(throwable.getMessage());
                    }
                });
        subscriptions2.add(disposable);

    }

    /**
     * Fetches an order detail by id and passes it to onModifyShip on success. The progress is
     * hidden after the callback or the error message, whichever runs.
     */
    public void loadOrderDetail(long id) {
        view.showProgress(getStringRes(R.string.sync_check_order));
        Disposable disposable = ApiClient2.getOrderApi().getOrderDetailById(new RequestParams().putLong("id", id).getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<OrderDetailResponse>() {
                    @Override
                    public void accept(OrderDetailResponse editOrderResponse) throws Exception {
                        if (editOrderResponse.isSuccess()) {
                            view.onModifyShip(editOrderResponse.getResult());
                        } else {
                            view.showErrMsg(editOrderResponse.getMsg());
                        }
                        view.hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        throwable.printStackTrace();
                        view.showErrMsg(throwable.getMessage());
                    }
                });
        subscriptions2.add(disposable);

    }

    /**
     * Creates a roam order from the cart's customer, address, shop and items JSON. share_code is
     * sent only when a roam code is stored. The map stage saves the returned roam info before the
     * subscriber runs, so the store is already updated when onRoamCreateSuccess is called. Code
     * 6042 passes the whole response to onRoamCreateFailed; other failures show the message.
     */
    public void createRoamOrder() {
        Long client_id = CartManager.getInstance().getCustomer().getId();
        String client_add_id = CartManager.getInstance().getCustomer().getAdd_id();
        Long shop_id = CartManager.getInstance().getOrder().getShop_id();
        String sku_list = CartManager.getInstance().buildItemsJson();
        RequestParams params = new RequestParams()
                .putString("client_id", String.valueOf(client_id))
                .putString("client_add_id", client_add_id)
                .putString("shop_id", String.valueOf(shop_id))
                .putString("sku_list", sku_list);
        if (!TextUtils.isEmpty(AppSettingsStore.getRoamCode())) {
            params.putString("share_code", AppSettingsStore.getRoamCode());
        }
        view.showProgress(getStringRes(R.string.sync_check_order));
        Disposable disposable = ApiClient2.getOrderApi().createRoamOrderByCode(params.getParams())
                .map(new Function<RoamCreateResponse, RoamCreateResponse>() {
                    @Override
                    public RoamCreateResponse apply(RoamCreateResponse response) throws Exception {
                        if (response.isSuccess()) {
                            AppSettingsStore.setRoamInfo(response.getList());
                        }
                        return response;
                    }
                })
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<RoamCreateResponse>() {
                    @Override
                    public void accept(RoamCreateResponse editOrderResponse) throws Exception {
                        view.hideProgress();
                        if (editOrderResponse.isSuccess()) {
                            view.onRoamCreateSuccess(editOrderResponse);
                        } else if (editOrderResponse.getCode() == 6042) {
                            view.onRoamCreateFailed(editOrderResponse);
                        } else {
                            view.showErrMsg((editOrderResponse.getMsg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        throwable.printStackTrace();
                        view.showErrMsg(throwable.getMessage());
                    }
                });
        subscriptions2.add(disposable);

    }

    /**
     * Sends the cart for printing under serial number sn, with app_start_time taken from
     * getStaffId2. A successful print clears the cart, notifies listeners and shows a toast; a
     * failure leaves the cart as it is.
     */
    public void printOrder(final String sn) {
        view.showProgress(getStringRes(R.string.sync_print_order));
        Disposable disposable = Observable.create(new ObservableOnSubscribe<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> observableEmitter) throws Exception {
                RequestParams params = new RequestParams();
                params.putLong("app_start_time", CartManager.getInstance().getStaffId2());
                Long seller_id = CartManager.getInstance().getOrder().getSeller_id();
                if (seller_id != null) {
                    params.putString("seller_id", String.valueOf(seller_id));
                }
                params.putString("order", CartManager.getInstance().buildPostMessage(false).getMessage());
                params.putString("sn", sn);

                observableEmitter.onNext(params);
                observableEmitter.onComplete();
            }
        }).concatMap(new Function<RequestParams, ObservableSource<PrintResponse>>() {
            @Override
            public ObservableSource<PrintResponse> apply(RequestParams params) throws Exception {
                return ApiClient2.getOrderApi().printCartTags(params.getParams());
            }
        }).compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<PrintResponse>() {
                    @Override
                    public void accept(PrintResponse printResponse) throws Exception {
                        view.hideProgress();
                        if (printResponse.isSuccess()) {
                            CartManager.getInstance().clearCartAndNotify();
                            ToastUtils3.showLongToast(getStringRes(R.string.print_order_success));
                        } else {
                            view.showErrMsg(printResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.hideProgress();
                        view.showErrMsg(throwable.getMessage());
                    }
                });
        subscriptions2.add(disposable);
    }

    /**
     * Submits the cart as a new order. Parameters are built at subscription inside
     * Observable.create from CartManager, DataManager and stored settings, then sent, and
     * ApiSubscriber's onSuccess and onFailure split the outcomes. This method shows and hides no
     * progress indicator itself.
     */
    public void placeOrder() {
        Observable.create(new ObservableOnSubscribe<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> observableEmitter) throws Exception {
                final Order order = CartManager.getInstance().getOrder();
                RequestParams params = new RequestParams();
                // pay_more and free are always "0" for a new order.
                params.putString("pay_more", "0");
                if (AppSettingsStore.isRoamStatus()) {
                    if (!TextUtils.isEmpty(AppSettingsStore.getRoamCode())) {
                        params.putString("share_code", AppSettingsStore.getRoamCode());
                    }
                }
                // A missing or zero shop id means the configured shop and warehouse are used;
                // otherwise the warehouse is looked up for the order's shop. For example, shop_id
                // 0 sends the configured shop as both real_shop_id and shop_id, while shop_id 12
                // sends 12 as real_shop_id and the configured shop as shop_id.
                boolean useDefaultShop = order.getShop_id() == null || order.getShop_id() == 0;
                long shop_id = useDefaultShop ? DataManager.getInstance().getConfig().getShopId() : order.getShop_id();
                long warehouse_id = useDefaultShop ? DataManager.getInstance().getConfig().getWarehouseId() : CartManager.getInstance().getWarehouseIdByShop(shop_id);
                params.putString("free", "0");
                params.putString("warehouse_id", String.valueOf(warehouse_id));
                params.putString("real_shop_id", String.valueOf(shop_id)); //下单的实际shopId
                params.putString("shop_id", String.valueOf(DataManager.getInstance().getConfig().getShopId()));
                int orderType = order.getType();
                // Retail orders are sent with type "1" plus retail_type, whatever the order's own
                // type is.
                if (order.isRetailOrder()) {
                    params.putString("retail_type", "1");
                    params.putString("type", "1");
                } else {
                    params.putString("type", String.valueOf(orderType));
                }

                // ignore_bind_check is sent as 0 only for orders with an advance id, which is also
                // sent below as reserve_id.
                if (!TextUtils.isEmpty(CartManager.getInstance().getOrder().getAdvance_id())) {
                    params.putInt("ignore_bind_check", 0);
                }

                params.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId()));
                params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id());
                params.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_CREATE_ORDER")));

                String shipName = order.getShipping_name();
                Double shipPrice = order.getShipping_price();
                // A null shipping price is sent as "0.0", the text String.valueOf gives for 0D. A
                // set price is sent the same way, without the precision formatting editOrder
                // applies.
                if (shipPrice == null) {
                    shipPrice = 0D;
                }

                params.putString("shipping_name", TextUtils.isEmpty(shipName) ? "" : shipName);
                params.putString("shipping_price", String.valueOf(shipPrice));

                String advance_id = order.getAdvance_id();
                if (!TextUtils.isEmpty(advance_id)) {
                    params.putString("reserve_id", advance_id);
                }

                String calculatePreferential = OrderSaleFormatter.formatDiscount(order);
                params.putString("sale", calculatePreferential);
                Long seller_id = order.getSeller_id();
                if (seller_id != null) {
                    params.putString("seller_id", String.valueOf(seller_id));
                }
                String remark = order.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    params.putString("remark", remark);
                }

                if (CartManager.getInstance().getOrder().isTransferOrder()) {
                    params.putString("trans_mode", TransModeHelper.getTransMode());
                }

                if (ConfigChecker.isVatIncluded()) {
                    params.putString("is_vat", CartManager.getInstance().isOrderSetEnabled() ? "1" : "0");
                }


                // In roam status the order body comes from buildPreOrderJson; otherwise it comes
                // from buildPostMessage(true), while checkOrder, editOrder and printOrder pass
                // false.
                params.putString("order",
                        AppSettingsStore.isRoamStatus() ?
                                CartManager.getInstance().buildPreOrderJson() :
                                CartManager.getInstance().buildPostMessage(true).getMessage()
                );
                // Points are sent only when the points plugin is active, the customer is not the
                // default one, and the point count is not zero.
                boolean hasPoints = DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM) && !CartManager.getInstance().getCustomer().isDefault();
                if (hasPoints && CartManager.getInstance().getPointCount() != 0) {
                    params.putInt("point", CartManager.getInstance().getPointCount());
                    params.putString("point_sale", CartManager.getInstance().getPointCharge2().toPlainString());

                }
                params.putLong("app_start_time", CartManager.getInstance().getStaffId2());
                if (DataManager.getInstance().isPluginActive(Plugin.ID_GOODS_WEIGHT)) {
                    Logger.logMessage("下单发送的重量字段total_weight值" + ProductRepository.INSTANCE.getTotalWeight().toString());
                    params.putString("total_weight", ProductRepository.INSTANCE.getTotalWeight().toString());
                }
                if (!order.getOrderSet().getAttachments().isEmpty()) {//订单附件
                    String attachments = order.getOrderSet().getAttachmentsJson();
                    Logger.logMessage("下单发送的附件值" + attachments);
                    params.putString("attachments", attachments);
                }
                if (!order.getOrderSet().getTags().isEmpty()) {//标签
                    String tag = order.getOrderSet().getTagString();
                    Logger.logMessage("下单发送的标签值" + tag);
                    params.putString("tag", tag);
                }
                // Here due_price is the payable total alone, since free is fixed at "0" above.
                params.putString("due_price", PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getPayableTotal(), PrecisionAndStrategy.getDiscountPrecision(), false));
                observableEmitter.onNext(params);
                observableEmitter.onComplete();
            }
        }).concatMap(new Function<RequestParams, Observable<PlaceOrderResponse>>() {
            @Override
            public Observable<PlaceOrderResponse> apply(RequestParams params) throws Exception {
                return ApiClient2.getOrderApi().placeCartOrder(params.getParams());
            }
        }).compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PlaceOrderResponse>(view) {

                    @Override
                    public void onSuccess(PlaceOrderResponse response) {
                        // Runs for any response ApiSubscriber treats as success. It stores the
                        // transfer-price mode and shows the message for code 6040, but still goes
                        // on to clear cart payments and report the new order's id and number.
                        LocalSettingHelper.INSTANCE.getLocalSetting().setTransferPriceMode(TransModeHelper.getTransMode());
                        if (response.getCode() == 6040) {
                            view.showErrMsg(response.getMsg());
                        }
                        CartManager.getInstance().setPayments(null);
                        view.onPlaceOrderSuccess(response.getId(), response.getNumber(), "net.selderix.mcxd.order.order");
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // When data, inherited from ApiSubscriber, is non-null, codes 3623, 6045
                        // and 3637 get their own callbacks and every other code falls back to the
                        // superclass handling. When data is null, nothing happens here, not even
                        // the default handling.
                        if (data != null) {
                            switch (data.getCode()) {
                                case 3623: {
                                    view.onCartGoodRepeat(data.getNotExistItemRefs());
                                    break;
                                }
                                case 6045: {
                                    List<Long> skuIds = data.getNotExistSkuIds();
                                    view.onPromotionPriceChange(ProductRepository.INSTANCE.getPromotionChanges(skuIds));
                                    break;
                                }
                                case 3637: {
                                    view.placeOrderSalePriceBelowPriceIn(data.getBelowPriceInSkuList());
                                    break;
                                }
                                default:
                                    super.onFailure(status, msg);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });

    }

    /**
     * Resolves the progress and toast texts used in this class through the StringCache singleton.
     */
    private String getStringRes(@StringRes int res) {
        return StringCache.getInstance().getString(res);
    }

    /**
     * Fetches reductions and stores the first one as the full reduction. When the list is empty or
     * missing it stores null, so any earlier value is replaced. Both the success and the error
     * path go on to syncCartData, so a failure here does not stop the relay.
     */
    public void loadReductions() {
        subscriptions2.clear();
        RequestParams params = new RequestParams();
        params.putString("type", "[1]");
        Disposable disposable = ApiClient2.getPromotionApi().getReductions(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new Consumer<ReductionResponse>() {
                    @Override
                    public void accept(ReductionResponse res) throws Exception {
                        if (res.getList() != null && res.getList().size() > 0) {
                            AppSettingsStore.saveFullReduction((ReductionResult) res.getList().get(0));
                        } else {
                            AppSettingsStore.saveFullReduction(null);
                        }
                        syncCartData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        syncCartData();
                    }
                });
        subscriptions2.add(disposable);
    }

    /**
     * Refreshes the cart's customer from the server. The customer is replaced only on success with
     * a non-null customer. syncCustomerFinish is called from both onSuccess and onFailure, so both
     * outcomes handled here end with that callback.
     */
    public void syncCustomer(final long customerId) {
        RequestParams params = new RequestParams();
        params.putString("id", String.valueOf(customerId));
        ApiClient2.getCustomerService().getCustomerById(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<CustomerResponse>(view) {

                    @Override
                    public void onSuccess(CustomerResponse result) {
                        if (result.isSuccess()) {
                            if (result.customer != null) {
                                CartManager.getInstance().setCustomer(result.customer);
                            }
                        }
                        view.syncCustomerFinish();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        view.syncCustomerFinish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Pulls the user's cart and custom settings from remote user-data storage, but only once per
     * forced login: the bind-login flag is read and reset to false before anything else. The map
     * stage turns the response into an order and customer pair, a timestamp in milliseconds and a
     * settings flag, which the subscriber applies to CartManager. Each exit shown, including
     * exceptions while building the request, ends in finishSync.
     */
    public void syncCartData() {
        try {
            subscriptions2.clear();

            Boolean hasForceLogin = AppSettingsStore.isBindLogin();
            AppSettingsStore.setBindLogin(false);
            // With no pending forced login, no request is made and finishSync(true) runs at once.
            if (!hasForceLogin) {
                finishSync(true);
                return;
            }
            RequestParams params = new RequestParams();
            params.putString("list_format", "array");
            params.putString("keys", JsonUtils.getInstance().toJson(new String[]{"shoppingCartData", "appCustomSetting"}));
            params.putString("device_sn", CommonUtils.getDeviceUniqueId(App.getContext()));
            // The request address is the configured user-data domain with "data/get" appended.
            String customDomain = DataManager.getInstance().getConfig().getUserDataSave();
            Disposable disposable = ApiClient2.getUserService().getUserData(
                    customDomain + "data/get",
                    params.getParams())
                    .map(new Function<CartDataResponse, Tuple3<Tuple2<Order, Customer>, Long, Boolean>>() {
                        @Override
                        public Tuple3<Tuple2<Order, Customer>, Long, Boolean> apply(CartDataResponse res) throws Exception {
                            Long time = 0L;
                            Tuple2<Order, Customer> result = null;
                            boolean isSyncSetting = false;
                            if (res.isSuccess()) {
                                CartDataResponse.CartDataBean settings = res.getList().get("appCustomSetting");
                                // Settings are applied only when the data is non-empty and not the
                                // literal "[]". They then update the local settings and transfer
                                // price and notify CartManager, and only then does isSyncSetting
                                // become true.
                                if (settings != null && !TextUtils.isEmpty(settings.getData()) && !TextUtils.equals("[]", settings.getData())) {
                                    LocalSetting appCustomSetting = JsonUtils.getInstance().fromJson(settings.getData(), LocalSetting.class);
                                    LocalSettingHelper.INSTANCE.updateLocalSetting(appCustomSetting);
                                    LocalSettingHelper.INSTANCE.updateTransferPrice(appCustomSetting);
                                    CartManager.getInstance().notifySyncLocalSetting();
                                    isSyncSetting = true;
                                }
                                CartDataResponse.CartDataBean bean = res.getList().get("shoppingCartData");
                                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                                    result = CartSyncManager.getInstance().importCartData(bean.getData());
                                    String timestamp = bean.getUtime();
                                    // utime is in seconds and is converted to milliseconds, so
                                    // "1500" becomes 1500000. A non-numeric or null value falls
                                    // back to the current time. When no cart data came back, time
                                    // stays 0.
                                    try {
                                        time = Long.parseLong(timestamp) * 1000;
                                    } catch (Exception e) {
                                        time = System.currentTimeMillis();
                                    }
                                }
                            }
                            return new Tuple3<>(result, time, isSyncSetting);
                        }
                    })
                    .compose(RxSchedulers.applyIoSchedulers())
                    .subscribe(new Consumer<Tuple3<Tuple2<Order, Customer>, Long, Boolean>>() {
                        @Override
                        public void accept(Tuple3<Tuple2<Order, Customer>, Long, Boolean> res) throws Exception {
                            Tuple2<Order, Customer> result = res.first;
                            // syncOrderFilter receives whether settings were synced, before any
                            // change to the cart.
                            view.syncOrderFilter(res.third);
                            if (result != null && result._1 != null && result._2 != null) {
                                // hasData is read before the imported order is loaded into
                                // CartManager.
                                boolean isCached = ProductRepository.INSTANCE.hasData();
                                long orderId = CartManager.getInstance().getOrderId();
                                // The imported order is stamped with the current staff before use.
                                // If its id equals the current order id it goes through loadOrder;
                                // otherwise it goes through setOrderAndCustomer.
                                result._1.setFlowBelongStaff(CartManager.getInstance().getStaffIdForOrder(), CartManager.getInstance().getStaffNameForOrder());
                                if (orderId == result._1.getId()) {
                                    CartManager.getInstance().loadOrder(result._1, result._2);
                                } else {
                                    CartManager.getInstance().setOrderAndCustomer(result._1, result._2);
                                }

                                // The view is told about the imported cart only when more than one
                                // pending order exists or the cart has positive items.
                                if (ProductRepository.INSTANCE.getPendingOrders().size() > 1 || CartManager.getInstance().hasPositiveItems()) {
                                    view.getCartDataSuccess(res.second, isCached);
                                }
                            } else {
                                // With no usable import, the cart is cleared when the config's
                                // order authority grants no permission for the current order's
                                // type.
                                boolean hasOrderAuth = DataManager.getInstance().getConfig().getOrderAuthority().hasOrderPermission(CartManager.getInstance().getOrder().getType());
                                if (!hasOrderAuth) {
                                    CartManager.getInstance().clearCartAndNotify();
                                }
                            }
                            // finishSync(false) follows any handled response, including one that
                            // was not a success, because map then returns a null pair.
                            finishSync(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            finishSync(true);
                        }
                    });
            subscriptions2.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
            finishSync(true);
        }
    }

    /**
     * Final shared step of the relay. It reports to the view with the fail flag, restarts
     * CartSyncManager with the current config and starts syncJournal. syncCartData passes true
     * when no request was made or it failed, and false after a handled response.
     */
    private void finishSync(boolean fail) {
        view.onSyncSuccess(fail);
        CartSyncManager.getInstance().restartWithConfig();
        syncJournal();
    }

    public void syncSizes() {
        // Size groups are fetched only when plugin 158 is active.
        if (DataManager.getInstance().isPluginActive(Plugin.ID_SIZE)) {
            // Stores the size groups on success. The request is not tracked in subscriptions2.
            ApiClient2.getGoodsApi().getSizeGroups(new RequestParams().getParams())
                    .compose(RxSchedulers.applyIoSchedulers())
                    .subscribe(new ApiObserver<SizeResponse>() {

                        @Override
                        public void onSuccess(SizeResponse result) {
                            AppSettingsStore.setSizeGroups(result.getSizes());
                        }

                    });
        }
    }

    /**
     * Fetches pop-up data. syncStartup calls this when needCheck is set and the startup code is
     * neither 7001 nor 7002. The view is checked for null before delivery, and the result is
     * dropped if it is null.
     */
    public void syncPopData() {
        ApiClient2.getUserService().getPops(new RequestParams().getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiObserver<PopResponse>() {

                    @Override
                    public void onSuccess(PopResponse result) {
                        if (view != null) {
                            view.getPopDataSuccess(result);
                        }
                    }

                });
    }

    /**
     * Fetches the journal switch from a fixed absolute address. The pending-open flag is stored
     * first, then read back, and the interval time is updated only when that stored flag is on.
     */
    public void syncJournal() {
        ApiClient2.getUserService().getJournalSwitch("https://config.example/pro/prod/j/config-server/config/production/client-test").compose
                (RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiObserver<JournalResponse>() {

                    @Override
                    public void onSuccess(JournalResponse result) {
                        AppSettingsStore.setFlutterJournalOpen(result.getPendingOpen());
                        if (AppSettingsStore.isFlutterJournalOpen()) {
                            JournalManager.INSTANCE.updateIntervalsTime(result.getPendingTime());
                        }
                    }

                });
    }

}
