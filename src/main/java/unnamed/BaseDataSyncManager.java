/*
 * Keeps base data current by pulling startup settings, then the product catalogue page by page,
 * then aggregate payment data, all through one shared set of disposables. A repeating alarm starts
 * UpdateBaseDataService every twenty minutes, and trySync is the entry point that runs one round.
 * A successful startup response leads to the product sync, and that sync leads to the aggregate
 * request only when it completes without error. Any new round or stopSync clears the disposables,
 * which cancels every request of the previous round that is still running.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.response.AggregateResponse;
import net.selderix.mcxd.bean.response.NewProductResponse;
import net.selderix.mcxd.bean.response.StartupResponse;
import net.selderix.mcxd.service.backgroundSync.UpdateBaseDataService;

import unnamed.ApiClient2.ApiParams;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;

public class BaseDataSyncManager {
    /**
     * Created eagerly when the class loads, so every caller shares the scheduled, throttle and
     * disposable state below.
     */
    private static final BaseDataSyncManager instance = new BaseDataSyncManager();
    /**
     * Guards startSync and stopSync so the alarm is registered at most once and cancelled only
     * after it was set.
     */
    private boolean scheduled = false;
    private boolean throttled = false;
    /**
     * Wall-clock time at which throttling began, or 0 when it is off; trySync reads it only while
     * throttled is true.
     */
    private long throttleStart;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static BaseDataSyncManager getInstance() {
        return instance;
    }

    private BaseDataSyncManager() {
    }

    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    /**
     * The first alarm fires twenty minutes from now and then repeats every twenty minutes (20 * 60
     * * 1000 = 1,200,000 ms). The RTC type does not wake the device, so a firing missed during
     * sleep is delivered when the device next wakes.
     */
    public void startSync() {
        if (scheduled) {
            return;
        }
        alarmManager = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getContext(), UpdateBaseDataService.class);
        pendingIntent = PendingIntent.getService(App.getContext(), 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 20 * 60 * 1000,
                20 * 60 * 1000, pendingIntent);
        scheduled = true;
    }

    /**
     * Clears pending requests before cancelling the alarm, so a round already under way stops as
     * well as future ones.
     */
    public void stopSync() {
        if (!scheduled) {
            return;
        }
        disposables.clear();
        scheduled = false;
        // Uses the PendingIntent stored by startSync; the scheduled check above keeps these fields
        // from being used before they are set.
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Turning throttling on records the current time and opens a twenty-minute window in which
     * trySync does nothing.
     */
    public void setThrottled(boolean throttled) {
        this.throttled = throttled;
        if (throttled) {
            throttleStart = System.currentTimeMillis();
        } else {
            throttleStart = 0;
        }
    }

    public void trySync(final Context context) {
        // With throttling set at time T, a call at T + 10 min returns here, and a call at T + 20
        // min or later goes on.
        if (throttled && (throttleStart + 20 * 60 * 1000 > System.currentTimeMillis())) {
            return;
        }

        if (!ApiClient2.isInitialized()) {
            return;
        }

        // The throttle is cleared only once a round has actually been started, and a call that
        // stops at the ApiClient2 check leaves it unchanged.
        fetchStartup(context);
        setThrottled(false);
    }

    private void fetchStartup(final Context context) {
        // Disposing everything here cancels any unfinished product or aggregate sync from an
        // earlier round before the new startup request runs.
        disposables.clear();
        Disposable disposable =
                ApiClient2.getUserService().getStartup(new ApiParams()
                        .putString("version", "2.27.7")
                        .putString("project", "AR0242")
                        .putInt("new_mask_token", 1)
                        .getParams())
                        .compose(RxUtils.applyIoSchedulers())
                        .subscribe(this::handleStartup, BaseDataSyncManager::logError);
        disposables.add(disposable);
    }

    /**
     * Runs only on a success response, in this order: apply any grayscale host map, notify the
     * product handler, check remaining work time, store the startup info, and then start the
     * product sync.
     */
    private void handleStartup(StartupResponse response) throws Exception {
        if (response.isSuccess()) {
            if (response.getStartupInfo().getGrayscale() != null) {
                // The grayscale value is parsed as a JSON object into a map of string keys to
                // arbitrary values before it reaches the Flutter handler.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(GsonFactory.createGsonWithMap().fromJson(response.getStartupInfo().getGrayscale(), type));
            }
            FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().notifyProductSynced();
            WorkTimeReminder.getInstance().checkRemainWork(false);
            DataManager.getInstance().applyStartupInfo(response.getVersion(), response.getStartupInfo(), false);
            syncProducts();
        }
    }

    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Fetches page 1, stores it, and then fetches the remaining pages in groups, one group after
     * another through concatMap. Each later page is stored by saveProductPage. If every page
     * succeeds, the stream completes and syncAggregate runs; an error from any page goes to
     * ignoreProductError, and the aggregate request is then skipped.
     */
    private void syncProducts() {
        Disposable disposable = ApiClient2.getGoodsApi()
                .getNewProducts(buildProductPageParams(1))
                .concatMap(BaseDataSyncManager::processProductPage)
                .concatMap(this::fetchProductPages)
                .doOnNext(BaseDataSyncManager::saveProductPage)
                .compose(RxUtils.applyIoSchedulers())
                .ignoreElements()
                .subscribe(this::syncAggregate, BaseDataSyncManager::ignoreProductError);
        disposables.add(disposable);
    }

    /**
     * Stores the page it receives. If that page is the last, it records its utime and emits
     * nothing. Otherwise it emits the remaining page numbers: for totalPage 4 the list is [2, 3,
     * 4], which ListUtils.partitionList groups with size 1. A failed first page also yields an
     * empty stream, so the chain completes and syncAggregate still runs.
     */
    private static ObservableSource<List> processProductPage(NewProductResponse response) throws Exception {
        if (response.isSuccess()) {
            DataManager.getInstance().syncProducts(response.getGoods_head(), response.getSku_head(), response.getGoods_str(), response.getSku_str());
            if (response.isLast()) {
                DataManager.getInstance().setCurrentId(response.getUtime());
                return Observable.empty();
            } else {
                List list = new ArrayList();
                for (int i = 0; i < response.getTotalPage() - 1; i++) {
                    list.add(i + 2);
                }
                return Observable.fromIterable(ListUtils.partitionList(list, 1));
            }
        }
        return Observable.empty();
    }

    /**
     * Requests for all pages in one group are merged, so their responses can arrive in any order
     * within that group.
     */
    private ObservableSource<NewProductResponse> fetchProductPages(List list) throws Exception {
        List requests = new ArrayList();
        for (Integer page : (List<Integer>) list) {
            requests.add(ApiClient2.getGoodsApi().getNewProducts(buildProductPageParams(page)));
        }
        return Observable.merge(requests);
    }

    /**
     * An unsuccessful page is turned into an exception carrying the server message, which ends the
     * whole product stream. Only the page marked last updates the current id.
     */
    private static Void saveProductPage(NewProductResponse response) throws Exception {
        if (!response.isSuccess()) {
            throw new RuntimeException(response.getMsg());
        }

        DataManager.getInstance().syncProducts(response.getGoods_head(), response.getSku_head(),
                response.getGoods_str(), response.getSku_str());

        if (response.isLast()) {
            DataManager.getInstance().setCurrentId(response.getUtime());
        }

        return null;
    }

    /**
     * Errors are swallowed here, so a failed product sync leaves whatever pages were already
     * stored and does not run the aggregate request.
     */
    private static void ignoreProductError(Throwable e) throws Exception {
    }

    /**
     * Every page is requested with the same utime from DataManager and a page size of 200.
     */
    private Map<String, String> buildProductPageParams(int i) {
        return new ApiParams()
                .putLong("utime", DataManager.getInstance().getDhfId())
                .putInt("page", i)
                .putInt("page_num", 200)
                .getParams();
    }

    /**
     * Public so it can be called on its own as well as at the end of a product sync; request
     * errors are ignored and no settings are written.
     */
    public void syncAggregate() {
        Disposable disposable = ApiClient2.getUserService().getAggregatePayments(new ApiParams().getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(BaseDataSyncManager::saveAggregate, BaseDataSyncManager::ignoreError);
        disposables.add(disposable);
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    private static void saveAggregate(AggregateResponse response) throws Exception {
        AppSettingsStore.INSTANCE.setAggregatePay(response.getAggregatePayments());
    }
}
