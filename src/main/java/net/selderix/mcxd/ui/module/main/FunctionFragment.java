/*
 * Builds the main screen's function grid and its notification banner. loadData calls setupBanner,
 * which takes the sync presenter from the host MainActivity, builds the grid through
 * refreshFunctions and feeds the DataManager's shown notifications to the auto-turning banner.
 * onResume and some sticky events rebuild the grid again. refreshFunctions turns a fixed list of
 * titles and icons into Function items, drops entries by flavor, config and active plugins,
 * splices in sorted plugin tiles and pads the end with blank placeholders. Taps are routed by each
 * item's icon resource id, and the create and scan flows report back through onActivityResult.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.udesk.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solriro.common.fresco.widget.FrescoImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.Function;
import net.selderix.mcxd.bean.Notification;
import net.selderix.mcxd.bean.Plugin;
import net.selderix.mcxd.bean.V2;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.customer.CustomerManagerActivity;
import net.selderix.mcxd.ui.module.debug.DebugActivity;
import net.selderix.mcxd.ui.module.feedback.TransparentEmptyActivity;
import net.selderix.mcxd.ui.module.plugin.PluginActivity;
import net.selderix.mcxd.ui.module.product.create.ProductCreateActivity;
import net.selderix.mcxd.ui.module.product.create.ProductFastCreateActivity;
import net.selderix.mcxd.ui.module.share.ProductShareActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;
import net.selderix.mcxd.ui.widget.recyclerView.SpacingDecoration;

import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import unnamed.BaseDataSyncManager;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.MicroCompanySearchPresenter;
import unnamed.MicroCompanySearchView;
import unnamed.PermissionHelper2;
import unnamed.PieProgressDrawable;
import unnamed.ScreenUtils2;
import unnamed.SyncPresenter;
import unnamed.ToastUtils3;
import com.jakewharton.rxbinding2.view.RxView;

public class FunctionFragment extends MvpBaseFragment<MicroCompanySearchPresenter> implements MicroCompanySearchView {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Four columns, created in onViewCreated; refreshFunctions reads its span count to pad the
     * grid, so it must not run before the view exists.
     */
    StaggeredGridLayoutManager layoutManager;
    FunctionRecyclerAdapter adapter;
    /**
     * Taken from MainActivity in setupBanner and null until loadData has run, which is why
     * onActivityResult checks it before syncing products.
     */
    SyncPresenter presenter2;
    private List<String> titles;
    private PermissionHelper2 permissionHelper;
    private List<Notification> notifications;
    /**
     * Number of shown notifications; while it is 0 or 1 the banner never starts turning.
     */
    private int bannerCount = 0;
    /**
     * Static, so it is shared by every instance: set true in tryLazyLoad and false in
     * onUserInvisible and onPause.
     */
    public static boolean resumed = false;
    private List<Function> functions;
    private List<Integer> imageIds;
    /**
     * The first nine icons match the nine titles from loadTitles by position; the last two pair
     * with the type-dependent title and the activity title that refreshFunctions appends. Both
     * lists must keep the same order and length.
     */
    private Integer[] iconIds = new Integer[]{
            R.mipmap.ic_function_scan,
            R.mipmap.ic_function_plugin,
            R.mipmap.ic_function_sync,
            R.mipmap.ic_function_create,
            R.mipmap.ic_function_fast_create,
            R.mipmap.ic_function_customer,
            R.mipmap.ic_function_debug,
            R.mipmap.ic_function_search,
            R.mipmap.ic_function_share,
            R.mipmap.ic_function_version,
            R.mipmap.ic_function_empty};

    /**
     * Sets up the four-column grid before loadData fills it with items.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeEvents();
        ViewCompat.setElevation(recyclerView, 0.5f);
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // adapter is a fragment field, so when the view is torn down and rebuilt it still holds
        // the old items and only needs attaching to the new RecyclerView.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // The cast truncates the converted 0.5 dp to whole pixels; the same value is passed for
        // both spacing arguments along with the line color.
        int lineWidth = (int) ScreenUtils2.dpToPx(0.5f);
        recyclerView.addItemDecoration(new SpacingDecoration(lineWidth, lineWidth, ContextCompat.getColor(context, R.color.line)));
        // Created once per fragment; onRequestPermissionsResult forwards to it, so it must exist
        // before the scan tile is tapped.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper2(this);
        }
    }

    /**
     * The context cast means the fragment works only inside MainActivity; presenter2 is set here
     * before any grid handler can use it.
     */
    private void setupBanner() {
        MainActivity mainActivity = (MainActivity) context;
        presenter2 = mainActivity.getMainPresenter();
        refreshFunctions();
        notifications = DataManager.getInstance().getShowNotifications();
        bannerCount = notifications.size();
        // With no notifications, or in the foreign flavor, the banner is hidden, but its pages are
        // still set below.
        if (bannerCount == 0 || BuildFlavor.isForeign()) {
            banner.setVisibility(View.GONE);
        }
        // Indicator dots are set only when there is more than one page to move between.
        if (bannerCount > 1) {
            banner.setPageIndicator(new int[]{R.drawable.indicator_normal, R.drawable.indicator_focused});
        }
        // Keeps the banner at 24/75 of the screen width; e.g. 1080 px wide gives 1080 * 24 / 75 =
        // 345.6, truncated to 345 px. The layout params cast assumes the banner's parent is a
        // LinearLayout.
        int height = (int) (CommonUtils.getScreenWidth() * 24.0 / 75.0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = height;
        banner.setLayoutParams(layoutParams);
        // Each banner page gets its own BannerHolder, bound to one Notification from the list.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return newBannerHolder();
            }

            public BannerHolder newBannerHolder() {
                return new BannerHolder();
            }
        }, notifications);
    }

    /**
     * Rebuilds the whole item list on each call from the current config, plugin state and unread
     * count, then hands it to the adapter. Called from setupBanner, onResume and the refresh
     * sticky events.
     */
    @SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
    private void refreshFunctions() {
        loadTitles();
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list that would
        // reject remove.
        imageIds = new ArrayList<>(Arrays.asList(iconIds));
        if (BuildFlavor.isForeign() || !DataManager.getInstance().getConfig().getViewSalePriceEnable()) {
            // Removals run from the highest index down (8 share, 7 search, 6 debug, 5 customers, 4
            // fast create, 3 create product), so each one leaves the lower indices in place. The
            // int argument picks remove by position, not by value, on imageIds too, and both lists
            // are always cut together to stay aligned.
            titles.remove(8);
            imageIds.remove(8);
        }
        int type = DataManager.getInstance().getConfig().getType();
        boolean isShare = DataManager.getInstance().isSomeTypeAllowed();
        // Search is dropped for type 1 unless the type check allows sharing, and always in the
        // foreign flavor.
        if ((type == 1 && isShare == false ) || BuildFlavor.isForeign()) {
            titles.remove(7);
            imageIds.remove(7);
        }
        if(DataManager.getInstance().isPluginActive(Plugin.ID_DEBUG_SERVER) == false){
            titles.remove(6);
            imageIds.remove(6);
        }
        if(DataManager.getInstance().isPluginActive(Plugin.ID_STAFF_CLIENT) == false) { //插件控制显隐
            titles.remove(5);
            imageIds.remove(5);
        }
        // Insertion point for plugin tiles, just after scan, plugins, sync, create and fast
        // create. Each of the last two that is removed moves it one place left; e.g. with fast
        // create gone and purchase enabled it becomes 4, right after create product.
        int indexPosition = 5;
        if(DataManager.getInstance().isPluginActive(Plugin.ID_FAST_CREATE) == false) { //插件控制显隐
            titles.remove(4);
            imageIds.remove(4);
            --indexPosition;
        }
        if(!DataManager.getInstance().getConfig().getPurchaseEnable()){
            titles.remove(3);
            imageIds.remove(3);
            --indexPosition;
        }
        // Any type other than 0, 1 or 2 keeps the default title.
        String string = getString(R.string.function_tile_default);
        switch (type) {
            case 0:
                string = getString(R.string.function_tile_type_0);
                break;
            case 1:
                string = getString(R.string.function_tile_type_1);
                break;
            case 2:
                string = getString(R.string.function_tile_type_2);
        }
        final String title = string;
        // These two titles pair with the version and empty icons, the last two entries left in
        // imageIds.
        titles.add(title);
        titles.add(getString(R.string.function_activity));
        functions = new ArrayList<>();
        for (int i = 0; i < titles.size(); ++i) {
            Function function = new Function();
            function.type = 0;
            function.text = titles.get(i);
            function.image = imageIds.get(i);
            function.showReadDot = false;
            // Only the search tile can show the red dot, matched by its localized text;
            // clearUnreadState marks activity as read after a search.
            if(function.text.equals(getString(R.string.function_search)) //搜索标红点
                    && ActivityTracker.INSTANCE.getUnreadCount() > 0){
                function.showReadDot = true;
            }
            functions.add(function);
        }

        List<Function> functionList = new ArrayList<>();
        for (Plugin plugin : DataManager.getInstance().getPlugins().values()) {
            // Plugin tiles come only from non-null plugins whose status is on and whose command
            // position is 1.
            if (plugin == null || !plugin.getStatus() || plugin.getCommande_position() != 1)
                continue;

            Function function = new Function();
            // Type 1 loads its icon from image_url, and its image of 0 sends taps to the plugin
            // branch of handleItemClick.
            function.type = 1;
            function.text = plugin.getName();
            function.image = 0; //使用网络url
            function.showReadDot = false;

            function.image_url = plugin.getImages();
            function.url = plugin.getUrl();
            function.plugins_id = plugin.getPluginId();
            function.positionOrder = plugin.getPosition_order();
            functionList.add(function);
        }

        // Plugin tiles are sorted by ascending positionOrder before they are inserted.
        Collections.sort(functionList, new Comparator<Function>() {
            @Override
            public int compare(Function o1, Function o2) {
                return o1.positionOrder - o2.positionOrder;
            }
        });
        // addAll shifts the built-in tiles from indexPosition onward to follow the plugin tiles.
        functions.addAll(indexPosition, functionList);

        // Pads with blank type 2 cells; with 4 spans, 10 items gives 10 % 4 = 2 and 4 - 2 - 1 = 1
        // placeholder (11 in all), 9 items gives 2 (11 in all), and 8 or 11 items get none.
        int offset = functions.size() % layoutManager.getSpanCount() == 0 ? 0 : (layoutManager.getSpanCount() - functions.size() % layoutManager.getSpanCount() - 1);//offset个占位符
        for (int i = 0; i < offset; i++) {
            Function function = new Function();
            function.type = 2;
            function.showReadDot = false;
            // Image -1 matches no case in either click handler, so placeholders ignore taps and
            // long presses.
            function.image = -1;
            functions.add(function);
        }
        // 动态获取版本号，优先从服务器获取，若没有则显示代码版本号
        Version version = AppSettingsStore.INSTANCE.getVersion();
        String serverVersion = version == null ? "2.27.7" : version.getCurrent();
        if (TextUtils.isEmpty(serverVersion)) {
            serverVersion = "2.27.7";
        }

        // The versions are compared part by part as numbers. The tag shows only when
        // the server string compares greater.
        boolean isServerVersionBigger = MainActivity.compareVersion(serverVersion, "2.27.7") > 0;  // 对比本地版本号与服务器版本号
        // When the server string is not greater, the bundled string is shown instead, so an equal
        // or older server value never appears.
        if (!isServerVersionBigger) {
            serverVersion = "2.27.7";
        }

        // The adapter is built only once; later calls just swap the item list, so the version
        // text, the tag flag and the title captured by the click handler keep the values from the
        // first build.
        if (adapter == null) {
            adapter = new FunctionRecyclerAdapter(context, functions, serverVersion, isServerVersionBigger) {

                @SuppressLint("StringFormatInvalid")
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder1, Object x, int position) {
                    handleItemClick((ViewHolder) holder1, (Function) x, position);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder1, Object x, int position) {
                    handleItemLongClick((ViewHolder) holder1, (Function) x, position);
                }

                // Long press acts only on the sync tile: after confirmation it clears the current
                // id and calls syncStartup with its second flag set, unlike the plain tap.
                public void handleItemLongClick(ViewHolder holder, Function item, int position) {
                    if (item.image == R.mipmap.ic_function_sync) {
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.sync_confirm)
                                .setNegativeButton(R.string.public_cancel, null)
                                .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DataManager.getInstance().clearCurrentId();
                                        presenter2.syncStartup(false, true);
                                    }
                                }).show();
                    }
                }

                @SuppressLint("StringFormatInvalid")
                public void handleItemClick(ViewHolder holder, Function function, int position) {
                    // Dispatch uses the icon resource id, not the text or position, so each
                    // built-in tile needs its own icon; plugin tiles share image 0 and
                    // placeholders -1.
                    switch (function.image) {
                        case R.mipmap.ic_function_create: {
                            Intent intent = new Intent(context, ProductCreateActivity.class);
                            intent.setAction("net.selderix.mcxd.product.create.more");
                            // Request code 34 for both create screens; a RESULT_OK answer triggers
                            // a product sync in onActivityResult.
                            startActivityForResult(intent, 34);
                            break;
                        }
                        case R.mipmap.ic_function_fast_create: {
                            Intent intent = new Intent(context, ProductFastCreateActivity.class);
                            intent.setAction("net.selderix.mcxd.product.create.more");
                            startActivityForResult(intent, 34);
                            break;
                        }
                        case R.mipmap.ic_function_sync: {
                            // Throttling is switched on before the sync starts; the foreign build
                            // also syncs company info.
                            BaseDataSyncManager.getInstance().setThrottled(true);
                            presenter2.syncStartup(false, false);
                            if(App.isForeign()) {
                                presenter2.syncCompanyInfo();
                            }
                            break;
                        }
                        case R.mipmap.ic_function_customer: {
                            startActivity(new Intent(context, CustomerManagerActivity.class));
                            break;
                        }
                        case R.mipmap.ic_function_debug: {
                            startActivity(new Intent(context, DebugActivity.class));
                            break;
                        }
                        case R.mipmap.ic_function_plugin: {
                            startActivity(new Intent(context, PluginActivity.class));
                            break;
                        }
                        case R.mipmap.ic_function_empty:
                            startActivity(new Intent(FunctionFragment.this.getContext(), TransparentEmptyActivity.class));
                            break;
                        case R.mipmap.ic_function_search:
                            presenter.requestSearch();
                            break;
                        case R.mipmap.ic_function_share:
                            startActivity(new Intent(context, ProductShareActivity.class));
                            break;
                        case R.mipmap.ic_function_version:
                            if (BuildFlavor.isForeign() || BuildFlavor.isForeign()) {
                                return;
                            }
                            // The base URL is used as given, so it must supply the slash before
                            // web/version_list.
                            String url = String.format("%sweb/version_list", AppSettingsStore.INSTANCE.getBaseUrl());
                            Intent intent2 = new Intent(context, WebActivity.class);
                            // title is the type-dependent tile title captured when the adapter was
                            // built.
                            intent2.putExtra("WEB_TITLE", title);
                            intent2.putExtra("WEB_URL", url);
                            intent2.putExtra("WEB_CACHE_ENABLE", false);
                            startActivity(intent2);
                            break;
                        // Plugin tiles open a WebActivity: id 171 uses the DataManager's
                        // help-center V2 record and opens nothing when it is null, id 215 opens
                        // the plugin URL full screen with no title, and any other id opens its URL
                        // with the tile text as title.
                        case 0:
                            final int pluginId = function.plugins_id;
                            if(pluginId == 171){
                                V2 v2 = DataManager.getInstance().getHelpCenterVersionV2();
                                if(v2 != null) {
                                    startActivity(WebActivity.viewNoTitle(context, v2.getUrl(), v2.getUrlType() == 0, ""));
                                }
                            }else if(pluginId == 215){
                                startActivity(WebActivity.viewNoTitleAndFullScreen(context, function.url));
                            }else{
                                final String temp = function.url;
                                Intent intent3 = new Intent(context, WebActivity.class);
                                intent3.putExtra("WEB_TITLE", function.text);
                                intent3.putExtra("WEB_URL", temp);
                                startActivity(intent3);
                            }
                            break;
                        case R.mipmap.ic_function_scan:{
                            String permission = getString(R.string.public_permission_camera);
                            // The scanner starts only once the helper reports the camera
                            // permission granted, with request code 35; a denial shows the
                            // permission text as a long toast.
                            permissionHelper.requestPermissions2(permission, new PermissionHelper2.PermissionCallback() {
                                @Override
                                public void onGranted(String... permissions) {
                                    Intent intent = new Intent(context, CaptureActivity.class);
                                    intent.setAction("net.selderix.mcxd.scan");
                                    startActivityForResult(intent, 35);
                                }

                                @Override
                                public void onDenied(String... permissions) {
                                    ToastUtils3.showLongToast(permission);
                                }
                            }, "android.permission.CAMERA");
                            break;
                        }
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            // setData replaces the list, and notifyDataSetChanged rebinds every cell because items
            // may have been added, removed or reordered.
            adapter.setData(functions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the nine fixed titles in the same order as the first nine iconIds; the list is cleared
     * and reused, so each refresh starts again from the full set.
     */
    private void loadTitles() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        titles.clear();
        titles.add(getString(R.string.function_scan));
        titles.add(getString(R.string.function_plugins));
        titles.add(getString(R.string.function_sync));
        titles.add(getString(R.string.function_create_product));
        titles.add(getString(R.string.function_fast_create));
        titles.add(getString(R.string.function_customers));
        titles.add(getString(R.string.function_debug));
        titles.add(getString(R.string.function_search));
        titles.add(getString(R.string.function_share));
    }

    /**
     * Events 10017 and 100040 rebuild the grid on the UI thread, since refreshFunctions touches
     * the adapter and views; 100035 starts a search through the presenter.
     */
    @Override
    public void onStickyEventReceived(int eventId, CodeDataHolder data) {
        switch (eventId) {
            case 10017:
            case 100040: //刷新红点
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshFunctions();
                    }
                });
                break;
            case 100035:
                presenter.requestSearch();
                break;
        }
    }

    /**
     * RESULT_OK (-1) for request 34 syncs products once presenter2 is set; result code 36 for
     * request 35 shows the scanned text in a dialog, and an empty scan result shows nothing. Any
     * other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case -1: {
                switch (requestCode) {
                    case 34:
                        if (presenter2 != null) {
                            presenter2.syncProducts();
                        }
                        break;
                }
                break;
            }
            case 36:
                if (requestCode != 35) {
                    break;
                }
                String string = data.getStringExtra("scan_result");
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                new AlertDialog.Builder(getContext()).setMessage(string).setPositiveButton(R.string.got_it, null).show();
                break;
        }
    }

    /**
     * Presenter callback after a search; it only marks activity as read, so the next refresh hides
     * the search dot.
     */
    @Override
    public void searchCompany(String companyName, String keyword) {
        clearUnreadState();
    }

    private void clearUnreadState(){
        ActivityTracker.INSTANCE.setRead();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    /**
     * Sets up the banner and grid, then starts paging every 3000 ms when there are at least two
     * pages.
     */
    @Override
    public void loadData() {
        setupBanner();
        if(banner != null && bannerCount > 1) banner.startTurning(3000L);
    }

    /**
     * Restarts paging when the fragment becomes visible again, but only after loadData has run.
     */
    @Override
    public void tryLazyLoad() {
        super.tryLazyLoad();
        resumed = true;
        if(banner != null && isDataLoaded() && bannerCount > 1) banner.startTurning(3000L);
    }

    /**
     * Stops paging while the fragment is hidden.
     */
    @Override
    public void onUserInvisible() {
        resumed = false;
        if(banner != null)  banner.stopTurning();
    }

    /**
     * Rebuilds the grid on every resume so plugin, config and unread changes show up, then resumes
     * paging under the same conditions as tryLazyLoad.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFunctions();
        if (banner != null && isDataLoaded() && bannerCount > 1) { //可见时恢复播放
            banner.startTurning(3000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if(banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * The scan tile's permission callbacks fire only because the system result is forwarded to the
     * helper here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An inner class, so its clicks can reach the fragment's context and startActivity. There is
     * one holder per banner page, and createView runs before UpdateUI sets its image.
     */
    class BannerHolder implements Holder<Notification> {
        private FrescoImageView bannerImage;

        private BannerHolder() {}

        @Override
        public View createView(Context context) {
            bannerImage = (FrescoImageView) View.inflate(context, R.layout.item_banner_image, null);
            // A 15 dp pie drawable shows download progress while the banner image loads.
            PieProgressDrawable indicator = new PieProgressDrawable(context, (int) ScreenUtils2.dpToPx(15));
            bannerImage.getHierarchy().setProgressBarImage(indicator);
            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int position, Notification data) {
            bannerImage.loadUrl(data.getBannerImg());
            if (data.isClick()) {
                // Clicks are throttled to the first one in each 500 ms window; a notification
                // whose isClick is false gets no click handler from this call.
                RxView.clicks(bannerImage).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    openWebPage(data, o);
                });
            }
        }

        /**
         * Opens the notification's URL with its title in a WebActivity, with caching off.
         */
        private void openWebPage(Notification data, Object o) throws Exception {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("WEB_URL", data.getUrl());
            intent.putExtra("WEB_TITLE", data.getTitle());
            intent.putExtra("WEB_CACHE_ENABLE", false);
            startActivity(intent);
        }
    }
}
