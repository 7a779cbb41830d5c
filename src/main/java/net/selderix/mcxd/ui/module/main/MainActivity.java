/*
 * Runs the app's main screen: a ViewPager of tab fragments (search, cart, history, more, and an
 * optional report tab) synced with a TabLayout, plus the cart total, the pending-order bar and the
 * place-order button. onCreate builds the tab list, then initContent runs the base activity's
 * creation, wires the toolbar and pager, and starts the startup sync through the SyncPresenter.
 * Sync results, CartManager callbacks and EventBus codes all fan out into the fragments held by
 * MainPageAdapter and into the optional split-screen CartView. Placing an order runs
 * onPlaceOrderClick, then a cart reload, the checks in onOrderCheckSuccess, cashOrder and
 * checkoutByType. Screens started for a result report back through onActivityResult, keyed by
 * request and result code. Shared fields such as totalAmount, isDetailShown and the tab list are
 * read by many of these paths, so each must be refreshed before the flows that read it.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pellavo.lib.ui.widget.IconTextView;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.ReturnProductCheckInfo;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.bean.img.MultiImgResult;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.bean.response.PopResponse;
import net.selderix.mcxd.bean.response.RoamCreateResponse;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.dialog.InventoryTipDialog;
import net.selderix.mcxd.ui.dialog.PrintMultiDialog;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.checkout.CheckoutActivity;
import net.selderix.mcxd.ui.module.checkout.member.MemberSystemCheckoutActivity;
import net.selderix.mcxd.ui.module.pay.cash.CashActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.AdvanceOrderControlActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderControlControlActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity;
import net.selderix.mcxd.ui.module.product.edit.GoodsConflictActivity;
import net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity;
import net.selderix.mcxd.ui.module.product.updateStock.UpdateStockShowActivity;
import net.selderix.mcxd.ui.module.split.SplitScreenProductActivity;
import net.selderix.mcxd.ui.widget.ScrollableViewPager;
import net.selderix.mcxd.ui.widget.SyncProgressDialog;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import unnamed.AccountNavigator;
import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;
import unnamed.BaseDataSyncManager;
import unnamed.CartCallback;
import unnamed.CartManager;
import unnamed.CartReloadCallback;
import unnamed.CartView;
import unnamed.LocalSettingHelper;
import unnamed.DataManager;
import unnamed.BigDecimalUtils;
import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.FlutterBootstrap;
import unnamed.FlutterKey;
import unnamed.FlutterEvent;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.JsonHelper2;
import unnamed.JumpCheckHelper;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.MainHelper;
import unnamed.CommonUtils;
import unnamed.OrderActionView;
import unnamed.OrderSaleFormatter;
import unnamed.PageRouter;
import unnamed.PlaceOrderPresenter2;
import unnamed.PlaceOrderView2;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.PromotionCoupon;
import unnamed.RxUtils;
import unnamed.SessionManager;
import unnamed.SplitScreenHelper;
import unnamed.StringCache;
import unnamed.SyncPresenter;
import unnamed.TabItem;
import unnamed.TabRegistry;
import unnamed.TabType;
import unnamed.ToastUtils3;
import unnamed.UploadManager2;
import unnamed.UploadManager3;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import unnamed.DisplayUtil;
import net.selderix.mcxd.bean.Plugin;

/**
 * 整个APP主页面，各 fragment 作为 viewpager 的 page
 */
public class MainActivity extends MvpBaseActivity<SyncPresenter> implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener, CartCallback, PlaceOrderView2, OrderActionView {
    public static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.edit_mark)
    TextView editMark;
    @BindView(R.id.view_pagers)
    ScrollableViewPager pagers;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTab;
    /**
     * These three views are not bound by annotation; setupPagerAndTabs looks them up inside the
     * tabs' custom views, so they stay null until it first runs and are replaced each time the
     * tabs are rebuilt.
     */
    RelativeLayout pendingOrderAnchor;
    TextView tabLabel;
    IconTextView tabIcon;
    @BindView(R.id.placeorder)
    Button btnPlaceOrder;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.back_to_admin)
    ImageButton backToAdmin;

    /**
     * Starts at -1, which matches no View visibility constant, so the first amount update in
     * resetNumbers always counts as a change and sets the CartManager staff id.
     */
    private int lastTabVisibility = -1;

    /**
     * True while the search tab is in detail mode. toggleViewMode flips it, detailFragmentCreate
     * sets it back to true, and onCustomerChange and showDetailFragment branch on it.
     */
    private boolean isDetailShown = true;
    private boolean needAppUpdate = false;
    /**
     * Guards onCheckGoodsErr: it is set when the error dialog opens and cleared only by
     * MainHelper's callback, so errors that arrive meanwhile do not stack more dialogs.
     */
    private boolean isCheckingGoods = false;
    private TextView amountText;
    private MainPageAdapter pageAdapter;
    /**
     * Written only by the subscriber in resetNumbers and read by checkPrintAndSubmit and
     * checkoutByType. It holds the last total computed, and stays null until the first computation
     * finishes.
     */
    private BigDecimal totalAmount;
    /**
     * Passed to MainHelper.onBackPressed and updated only when that call returns true, so
     * MainHelper can time one back press against the one recorded before it.
     */
    private long lastBackPressTime;
    private AlertDialog syncFailDialog;
    private SyncProgressDialog syncProgressDialog;
    /**
     * One dialog shared by showProgress and showPlaceOrderProgress, so hideProgress closes
     * whichever of the two opened it.
     */
    private ProgressDialog progressDialog3;
    private PrintHelper printHelper;
    private PrintMultiDialog printMultiDialog;
    private PlaceOrderPresenter2 placeOrderPresenter;
    private TextView cartStatusText;
    /**
     * Read in onSyncSuccess, which posts event 100035 after a sync when the activity was opened
     * with the notification extra set.
     */
    private boolean fromNotification;
    /**
     * A one-shot flag: onResume shows the inventory dialog at most once per request and then
     * always clears the flag.
     */
    private boolean needShowInventoryTip = false;
    /**
     * Computed once in onCreate; it decides the screen orientation, the starting page and what the
     * search tab does.
     */
    private boolean isSplitScreenMode;
    /**
     * Stays null until setupPagerAndTabs finds it, which is why checkAppVersion returns early
     * while it is null.
     */
    private View moreBadge;

    /**
     * 采用TabItem管理页面，动态管理显示Tab
     */
    private TabRegistry tabItems = new TabRegistry();
    /**
     * installApp stores the file. When the system has not yet allowed package installs,
     * openUnknownSourcesSettings sets the flag so that onResume can retry the install once with
     * the same file.
     */
    private File installFile;
    private boolean waitingInstallPermission;

    /**
     * Undoes the highlight that showPendingOrderPopup puts on the pending-order bar and refreshes
     * its label, since the popup may have changed the list of pending orders.
     */
    PopupWindow.OnDismissListener onPopupDismissListener = () -> {
        if (pendingOrderAnchor != null) {
            pendingOrderAnchor.setBackgroundColor(Color.TRANSPARENT);
        }
        refreshCartStatus();
    };

    /**
     * 挂单栏单击或长按
     */
    View.OnTouchListener pendingOrderTouchListener = new View.OnTouchListener() {
        // Works as a token for the current press. The delayed message carries the value it had at
        // ACTION_DOWN, and ACTION_UP and ACTION_CANCEL overwrite it, so a stale message no longer
        // matches.
        long pressTime;
        private Handler longPressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is the boxed press time, compared with equals against the autoboxed
                // field. Example: a press starts at t=1000 and schedules a message carrying 1000;
                // a release at t=1300 sets pressTime to 1300, so the message that arrives at
                // t=1500 does not match and no popup opens.
                if (msg.obj.equals(pressTime)) {
                    showPendingOrderPopup();
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    pendingOrderAnchor.setBackgroundColor(Color.argb(255, 238, 238, 238));
                    // The long-press threshold is 500 ms. If the finger is still down when the
                    // message arrives, pressTime is unchanged and the pending-order popup opens.
                    longPressHandler.sendMessageDelayed(longPressHandler.obtainMessage(0, pressTime), 500);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 500 ms counts as a tap and opens page 1, the cart. A longer
                    // hold has already opened the popup from the handler, so the release only
                    // resets the token.
                    if (System.currentTimeMillis() - pressTime < 500) {
                        pendingOrderAnchor.setBackgroundColor(Color.TRANSPARENT);
                        MainActivity.this.switchToPage(1);
                    }
                    pressTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture clears the highlight only when it was short. After a
                    // long press the highlight stays, and the popup's dismiss listener clears it
                    // later.
                    if (System.currentTimeMillis() - pressTime < 500) {
                        pendingOrderAnchor.setBackgroundColor(Color.TRANSPARENT);
                    }
                    pressTime = System.currentTimeMillis();
                    break;
            }
            // Returning true consumes every event, so this view keeps receiving the rest of the
            // gesture that ACTION_DOWN started.
            return true;
        }
    };

    /**
     * 搜索栏单击和长按
     */
    View.OnTouchListener toggleTouchListener = new View.OnTouchListener() {
        // The same token scheme as the pending-order listener, but the delayed message toggles the
        // view mode, and here only ACTION_UP replaces the token.
        long pressTime;
        private Handler pressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj.equals(pressTime)) {
                    toggleViewMode();
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    // The long press here needs 800 ms while a tap must end within 500 ms. A
                    // release between the two does nothing: at 600 ms the tap test fails, and the
                    // release has changed the token, so the later message is ignored.
                    pressHandler.sendMessageDelayed(pressHandler.obtainMessage(0, pressTime), 800);
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - pressTime < 500) {
                        switchToPage(0);
                    }
                    pressTime = System.currentTimeMillis();
                    break;
            }
            return true;
        }
    };

    /**
     * The base class's onCreate is not called here but inside initContent, so the split-mode flag,
     * the orientation, the tab list and the removal of saved fragment state all come before it.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Split mode needs both the runtime split flag and the stored setting. Otherwise the
        // screen is locked to portrait before the base activity is created.
        isSplitScreenMode = SplitScreenHelper.INSTANCE.getSplit() && AppSettingsStore.isSplitMode();
        if (!isSplitScreenMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        MainHelper.init(this);
        // This must run before initContent, because setupPagerAndTabs, reached through
        // initToolbar, builds the adapter and the tab views from tabItems.
        initTabItems();
        // 系统回收后重建时，不恢复旧的fragment
        if (savedInstanceState != null && !LoginActivity.hasAppInit) {
            // The bundle is changed before super.onCreate runs inside initContent, which is what
            // stops old fragment instances from being restored. It is only done while
            // LoginActivity.hasAppInit is false.
            savedInstanceState.remove("android:support:fragments");
        }
        // Tells the Flutter side that the user is logged in, but only when a base method handler
        // has been registered.
        if (FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler() != null) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().notifyFlutterLoginStatus(true);
        }
        initContent(savedInstanceState);
        presenter.syncBluetoothInfo();
        UploadManager2.INSTANCE.upload("log_android", null);
    }

    /**
     * Fixes the starting order as SEARCH, SHOPCART, HISTORY, MORE. The page indexes 0 and 1
     * hard-coded elsewhere rely on search and cart being the first two tabs, and updateReportTab
     * keeps that by inserting REPORT at index 2.
     */
    private void initTabItems() {
        List<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(TabType.SEARCH, R.layout.tab_search));
        tabItems.add(new TabItem(TabType.SHOPCART, R.layout.tab_shopcart));
        tabItems.add(new TabItem(TabType.HISTORY, R.layout.tab_history));
        tabItems.add(new TabItem(TabType.MORE, R.layout.tab_more));
        this.tabItems.getItems().addAll(tabItems);
    }

    /**
     * super.onCreate runs first here, so everything below runs after the base activity's creation.
     * initToolbar then sets up the pager before placeOrderPresenter and the sync calls exist.
     */
    private void initContent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtil.init(context);
        // The extra's value, not just its presence, sets fromNotification; a missing extra leaves
        // the field false.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_NOTIFICATION_BUNDLE")) {
            fromNotification = getIntent().getBooleanExtra("EXTRA_NOTIFICATION_BUNDLE", false);
        }
        subscribeEvents();
        loadUserData();
        // 顶部导航栏和TAB
        initToolbar();

        //初始化下单控制相关
        placeOrderPresenter = new PlaceOrderPresenter2(this);

        // Base data sync stays throttled from here until onSyncSuccess turns throttling off once
        // the startup sync is done.
        BaseDataSyncManager.getInstance().setThrottled(true);
        presenter.syncStartup(true, true);// 同步启动项数据
        if (App.isForeign()) {
            presenter.syncCompanyInfo();
        }
        // Background base-data sync starts only when DataManager already has a device token.
        if (DataManager.getInstance().hasDeviceToken()) {
            BaseDataSyncManager.getInstance().startSync();
        }
        // When the activity was launched with the partial-shipping action, the order id comes from
        // the "id" extra. The default -1 marks a missing id, and in that case nothing is loaded.
        if ("net.zennelia.new.action.part.shipping".equals(getIntent().getAction())) {
            long orderId = getIntent().getLongExtra("id", -1L);
            if (orderId != -1L) {
                presenter.loadOrderDetail(orderId);
            }
        }
    }

    /**
     * Fills StringCache on the IO scheduler from RxUtils; no value is emitted and the
     * subscription's result is ignored.
     */
    private void loadUserData() {
        // 在后台线程预加载字符串缓存
        Observable.create((ObservableOnSubscribe<Object>) emitter -> StringCache.getInstance().preload(MainActivity.this))
                .compose(RxUtils.applyIoSchedulers())
                .subscribe();
    }

    /**
     * Lets the hosted fragments reach the presenter and the adapter that this activity owns.
     */
    public SyncPresenter getMainPresenter() {
        return presenter;
    }

    public MainPageAdapter getMainPagerAdapter() {
        return pageAdapter;
    }

    public int getCurrentPosition() {
        return pagers.getCurrentItem();
    }

    /**
     * Opens the partial-shipment screen for the given order, passing its id, with request code 32.
     */
    @Override
    public void onModifyShip(OrderDetail orderDetail) {
        Intent intent = new Intent(this, PartialShipmentActivity.class);
        intent.putExtra("ORDER_ID", orderDetail.getId());
        startActivityForResult(intent, 32);
    }

    /**
     * Roam order creation from onOrderCheckSuccess continues straight into the normal cash flow
     * when it succeeds.
     */
    @Override
    public void onRoamCreateSuccess(RoamCreateResponse resp) {
        cashOrder();
    }

    @Override
    public void onRoamCreateFailed(RoamCreateResponse resp) {
        // The conflict list is stored in AppSettingsStore before the conflict screen starts.
        // Request code 773 is handled in onActivityResult by recomputing totals and reloading the
        // cart.
        AppSettingsStore.setGoodsConflict(resp.getGoodsConflictList());
        startActivityForResult(new Intent(this, GoodsConflictActivity.class), 773);
    }

    @Override
    public void onProductNotExist(List<Long> notExistRespons) {
        MainHelper.onProductNotExist(notExistRespons);
    }

    /**
     * Passes the flag straight to ScrollableViewPager.setNoScroll, which the hosted fragments use
     * to lock or unlock swiping between pages.
     */
    public void setPagesNoScroll(boolean isSlide) {
        pagers.setNoScroll(isSlide);
    }

    /**
     * setupPagerAndTabs must run before resetNumbers and refreshCartStatus, because those write
     * into amountText and cartStatusText, which it looks up. The CartManager listener set here is
     * cleared again in onDestroy.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setupPagerAndTabs();
        CartManager.getInstance().setListener(this);
        resetNumbers();
        refreshEditMark();
        refreshCartStatus();
        // throttleFirst passes the first click and drops any others within the next 500 ms. For
        // example, taps at 0, 200 and 600 ms place an order at 0 and at 600 only.
        RxView.clicks(btnPlaceOrder)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(__ -> onPlaceOrderClick());
    }

    /**
     * Rebuilds the adapter and the tab views after a state restore so that the tabs match the
     * current tabItems.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setupPagerAndTabs();
    }

    /**
     * Builds a new adapter from the current tab list each time. It is called from initToolbar,
     * from onRestoreInstanceState and whenever updateReportTab adds or removes the report tab.
     */
    private void setupPagerAndTabs() {
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), this, tabItems.getTypes());
        pagers.setAdapter(pageAdapter);
        pagers.setOnPageChangeListener(this);
        slidingTab.setupWithViewPager(pagers);
        for (int i = 0; i < tabItems.getTypes().size(); i++) {
            TabLayout.Tab tab = slidingTab.getTabAt(i);
            if (tab != null) {
                // Tab i gets the view created by tab item i. The adapter was built from the same
                // list, so each label lines up with its page.
                tab.setCustomView(tabItems.getItems().get(i).createView());
            }
        }
        // 分屏模式默认第二页，其他默认第一页
        pagers.setCurrentItem(isSplitScreenMode ? 1 : 0);
        // Reload mode overrides the default page and always opens the cart page, page 1, and it
        // also shows the button that finishes back to the calling screen.
        if (DataManager.getInstance().isReloadMode()) {
            backToAdmin.setVisibility(View.VISIBLE);
            pagers.setCurrentItem(1);
        }
        if (pageAdapter.getHistoryFragment() != null) {
            pageAdapter.getHistoryFragment().loadData();
        }
        // These lookups only work after the custom tab views are attached above, because the ids
        // live inside those views.
        pendingOrderAnchor = slidingTab.findViewById(R.id.left_now);
        amountText = slidingTab.findViewById(R.id.amount_text);
        cartStatusText = slidingTab.findViewById(R.id.cart_text);
        slidingTab.setOnTabSelectedListener(this);
        // Keeping as many pages alive as there are tabs means every fragment is created up front.
        // This lets the adapter's fragment getters return pages that are not on screen.
        pagers.setOffscreenPageLimit(tabItems.getTypes().size());// 一次性初始化所有页面
        // Assumes tab 0 exists; it is always SEARCH, the tab whose touch listener handles tap and
        // long-press for the view mode.
        View leftTab = slidingTab.getTabAt(0).getCustomView();
        tabIcon = leftTab.findViewById(R.id.tab_icon);
        tabLabel = leftTab.findViewById(R.id.tab_label);
        leftTab.setOnTouchListener(toggleTouchListener);
        moreBadge = slidingTab.findViewById(R.id.badge_more);
        RxView.clicks(btnPlaceOrder)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(__ -> onPlaceOrderClick());
        pendingOrderAnchor.setOnTouchListener(pendingOrderTouchListener);
        adjustTabWidths();
    }

    /**
     * 改变More badge显隐性 在主线程执行
     */
    private void setMoreBadgeVisibility(int vis) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // indexOfTab falls back to 0 when MORE is missing. The null checks then cover a
                // tab view that has no badge view.
                int pos = indexOfTab(TabType.MORE);
                TabLayout.Tab tab = slidingTab.getTabAt(pos);
                if (tab != null
                        && tab.getCustomView() != null) {
                    View badge = tab.getCustomView().findViewById(R.id.badge_more);
                    if (badge != null)
                        badge.setVisibility(vis);
                }
            }
        });
    }

    /**
     * 把数目发送给flutter端，并显示More tab的小红点
     */
    private void sendFlutterValue(int value) {
        // Both the Flutter call and the badge change are posted to the UI thread, in that order,
        // so they run one after the other on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().sendValue(value);
            }
        });
        setMoreBadgeVisibility(View.VISIBLE);
    }

    /**
     * 调整Tab的宽度，以使之平分屏幕宽度
     */
    private void adjustTabWidths() {
        int width = DisplayUtil.getScreenWidth(this);
        int tabCount = slidingTab.getTabCount();
        // Integer division gives each tab an equal share. For example, a 1080 px screen gives 270
        // px for four tabs and 216 px for five; any remainder is left unused.
        int tabWidth = width / tabCount;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = slidingTab.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View tabView = tab.getCustomView();
            if (tabView != null) {
                // getWidth is 0 before the first layout pass, so the first call always sets the
                // width. Later calls, such as after a configuration change, only touch tabs whose
                // width differs.
                if (tabView.getWidth() != tabWidth) {
                    ViewGroup.LayoutParams params = tabView.getLayoutParams();
                    params.width = tabWidth;
                    tabView.setLayoutParams(params);
                }
            }
        }
    }

    private void refreshCartStatus() {
        if (cartStatusText != null) {
            // Shows the pending-order label when ProductRepository holds at least one pending
            // order, and the new-order label when the list is null or empty.
            boolean notEmpty = ProductRepository.INSTANCE.getPendingOrders() != null && ProductRepository.INSTANCE.getPendingOrders().size() > 0;
            cartStatusText.setText(notEmpty ? getString(R.string.cache_order)
                    : getString(R.string.a_new_order_title));
        }
    }

    /**
     * Finishing returns to the screen that launched this activity in reload mode, the only mode in
     * which setupPagerAndTabs shows this button.
     */
    @OnClick(R.id.back_to_admin)
    public void onBackToAdminClick() {
        finish();
    }

    /**
     * Does nothing in split mode or when DataManager forbids switching. Otherwise it jumps to page
     * 0 without animation and flips the mode 200 ms later.
     */
    @SuppressLint("InflateParams")
    private void toggleViewMode() {
        if (isSplitScreenMode) {
            return;
        }
        if (!DataManager.getInstance().canSwitchViewMode()) {
            return;
        }
        pagers.setCurrentItem(0, false);
        pagers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Flips isDetailShown and swaps the icon and label to name the mode just set. For
                // example, from detail mode it switches to image mode and shows the image icon and
                // label, then tells the adapter.
                if (isDetailShown) {
                    isDetailShown = false;
                    tabIcon.setText(getResources().getString(R.string.ic_image_view_module));
                    tabLabel.setText(getResources().getString(R.string.tab_image));
                } else {
                    isDetailShown = true;
                    tabIcon.setText(getResources().getString(R.string.ic_view_module));
                    tabLabel.setText(getResources().getString(R.string.tab_detail));
                }
                pageAdapter.setViewMode(isDetailShown);
            }
        }, 200);
    }


    /**
     * In split mode a tap on search opens the product screen in the adjacent window instead of
     * paging. Other taps first check whether the product list needs a refresh and then change
     * page.
     */
    private void switchToPage(int item) {
        // 分屏页面 点击搜索进产品页面
        if (item == 0 && isSplitScreenMode) {
            // From Android N on, nothing is launched when the activity is already in multi-window
            // mode and SessionManager reports the split screen as open, so a second product window
            // does not start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode() && SessionManager.INSTANCE.isSplitScreenOpen()) {
                return;
            }
            Intent intent = new Intent(this, SplitScreenProductActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
            startActivity(intent);
            return;
        }
        // 如果点击扫码tab，进行判断是否需要刷新商品列表
        refreshPageIfNeeded(item);
        // This runs after refreshPageIfNeeded, so that check still sees the page that was showing
        // before the tap.
        pagers.setCurrentItem(item);
    }

    private void refreshPageIfNeeded(int item) {
        // A second tap on search while page 0 is already showing in detail mode asks the product
        // fragment to refresh; a tap from another page only switches page.
        if (item == 0 && pagers.getCurrentItem() == 0 && pageAdapter.getSearchFragment().isDetailShown()) {
            pageAdapter.getProductFragment().onRefreshRequested();
        }
    }


    @SuppressLint("InflateParams")
    private void showPendingOrderPopup() {
        // MainHelper.tabClickCheckStatus can veto the popup; when it returns true, neither the
        // highlight nor the page change happens.
        if (MainHelper.tabClickCheckStatus(pendingOrderAnchor)) return;
        pendingOrderAnchor.setBackgroundResource(R.drawable.shape_main_tab_light_grey);
        //自动切换页面到购物车页面
        pagers.setCurrentItem(1);
        // The dismiss listener clears the highlight set just above and refreshes the cart status
        // label.
        new PendingOrderPopup(this).show(pendingOrderAnchor, onPopupDismissListener);
    }

    // product edit mark edited order
    @Override
    public void onEdit() {
        // Entering edit mode refreshes the edit mark, shows the cart without animation, recomputes
        // totals and reloads the split view. onCopy runs the same steps and differs only in the
        // final cart fragment call.
        Logger.i("主页:[编辑单据]");
        refreshEditMark();
        pagers.setCurrentItem(1, false);
        resetNumbers();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().reload();
        }
        pageAdapter.getProductFragment().onOrderSaved();
        pageAdapter.getCartFragment().onOrderEdit();
    }

    /**
     * Returns the CartView registered with CartManager. Callers null-check it because CartManager
     * may hold no view.
     */
    public CartView getSplitDataChangeListener() {
        return CartManager.getInstance().getView();
    }

    // product edit mark copy order
    @Override
    public void onCopy() {
        Logger.i("主页:[复制单据]");
        refreshEditMark();
        pagers.setCurrentItem(1, false);
        resetNumbers();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().reload();
        }
        pageAdapter.getProductFragment().onOrderSaved();
        pageAdapter.getCartFragment().onOrderCopy();
    }

    @Override
    public void onCash() {
        // Starts the cash screen with the cash action and request code 22, whose result
        // onActivityResult handles by MAIN_PAGE.
        Logger.i("主页:[修改收银]");
        Intent intent = new Intent(this, CashActivity.class);
        intent.setAction("net.selderix.mcxd.order.cash");
        startActivityForResult(intent, 22);
    }

    /**
     * 校验app version
     */
    private void checkAppVersion() {
        // Runs after the user sync and decides the More badge. A missing version object or an
        // empty version string falls back to the same string used for the comparison, which
        // compares equal, so no update is flagged.
        if (moreBadge == null) return;
        Version version = AppSettingsStore.getVersion();
        String currentVersion;
        if (version == null) {
            currentVersion = "2.27.7";
        } else {
            currentVersion = version.getCurrent();
        }
        if (TextUtils.isEmpty(currentVersion)) {
            currentVersion = "2.27.7";
        }
        // Versions are ordered by number, one dot-separated part at a time. For example,
        // "2.28.0" sorts after "2.27.7" because 28 > 27.
        needAppUpdate = compareVersion(currentVersion, "2.27.7") > 0;
        // The badge appears only when an update is needed and AppSettingsStore still allows the
        // hint; onTabSelected turns the hint off once the More tab is opened.
        if (needAppUpdate && AppSettingsStore.isVersionHint()) {
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            moreBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Compares two version strings part by part, treating a missing part as 0. For example, "1.2"
     * against "1.2.0" gives 0, and "2.10" against "2.9" gives 1, because 10 > 9 as numbers even
     * though the strings sort the other way.
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? versionPart(x[i]) : 0L;
            long q = i < y.length ? versionPart(y[i]) : 0L;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String s) {
        // Keeps only the leading digits of a part after trimming. For example, "10-beta" gives 10,
        // and "rc1" gives an empty string, which counts as 0.
        String digits = s.trim().replaceAll("^(\\d*).*$", "$1");
        // Parts longer than 18 digits count as 0, because every 18-digit number fits in a long, so
        // the parse below cannot overflow.
        if (digits.isEmpty() || digits.length() > 18) {
            return 0L;
        }
        return Long.parseLong(digits);
    }

    /**
     * Recomputes the cart total through CartManager.loadTotalAmount, using the schedulers from
     * RxUtils.applyIoSchedulers, then updates the amount label, the staff id and the cart
     * fragment.
     */
    @Override
    @SuppressLint("CheckResult")
    public void resetNumbers() {
        Observable.create((ObservableOnSubscribe<Object>) (emitter) -> {
            emitTotal(emitter);
        }).debounce(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateAmount((BigDecimal) o);
                    }

                    public void updateAmount(BigDecimal bigDecimal) throws Exception {
                        totalAmount = bigDecimal;
                        // A non-zero total is shown with the common precision. A zero total hides
                        // the label with INVISIBLE, which keeps its space in the tab.
                        if (!BigDecimalUtils.isZero(totalAmount)) {
                            amountText.setText(PrecisionFormatter.formatWithPrecision(totalAmount, PrecisionAndStrategy.getCommonPrecision(), true));
                            amountText.setVisibility(View.VISIBLE);
                        } else {
                            amountText.setVisibility(View.INVISIBLE);
                        }
                        int vis = amountText.getVisibility();
                        // The staff id changes only when the label's visibility changes. When the
                        // cart turns non-empty it gets the current time, and when it turns empty
                        // it gets 0, so repeated updates with a non-zero total keep the same id.
                        if (vis != lastTabVisibility) {
                            lastTabVisibility = vis;
                            if (lastTabVisibility == View.VISIBLE) {
                                CartManager.getInstance().setStaffId(System.currentTimeMillis());
                            } else {
                                CartManager.getInstance().setStaffId(0L);
                            }
                        }
                        // The cart fragment may not exist yet, so it is checked before its total
                        // is refreshed.
                        if (pageAdapter != null && pageAdapter.getCartFragment() != null) {
                            pageAdapter.getCartFragment().refreshTotal();
                        }
                        Logger.tag(TAG).d("重设数量:%s", totalAmount);
                        refreshCartPage();
                    }
                });
    }

    /**
     * Emits exactly one value and then completes, so each resetNumbers call produces one update.
     */
    private static void emitTotal(ObservableEmitter emitter) throws Exception {
        emitter.onNext(CartManager.getInstance().loadTotalAmount());
        emitter.onComplete();
    }

    @SuppressLint("CheckResult")
    private void refreshCartPage() {
        // Only refreshes when the adapter already holds a cart fragment.
        if (pageAdapter.getCartFragment() != null) {
            pageAdapter.getCartFragment().refreshCart();
        }
    }

    private void refreshEditMark() {
        // While CartManager's order is being edited, the mark shows the edit tip followed by " #"
        // and the order's edit number; otherwise it is emptied and hidden.
        if (CartManager.getInstance().getOrder().inEdit()) {
            editMark.setVisibility(View.VISIBLE);
            editMark.setText(String.format(getString(R.string.edit_order_text_tip) + " #%s", CartManager.getInstance().getOrder().getEdit_number()));
        } else {
            editMark.setText("");
            editMark.setVisibility(View.GONE);
        }
        refreshCartPage();
    }

    @Override
    public void onBackPressed() {
        // MainHelper decides whether the press counts, given the previous press time, and the time
        // is recorded only when it returns true.
        if (MainHelper.onBackPressed(lastBackPressTime, pagers)) {
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs and the printer helper are released before MainHelper and the CartManager
        // listener are cleared.
        if (syncFailDialog != null && syncFailDialog.isShowing()) {
            syncFailDialog.dismiss();
        }

        if (printMultiDialog != null) {
            printMultiDialog.cancelRequests();
        }

        if (printHelper != null) {
            printHelper.release();
        }
        MainHelper.clear();
        // Detaches this activity from the CartManager singleton, set in initToolbar, so that it
        // stops calling back into this destroyed instance.
        CartManager.getInstance().setListener(null);
        EventBus.getInstance().clearStickyEvents();
        UploadManager3.getInstance().stopUploadService();
        super.onDestroy();
    }

    @Override
    public void showProgress(String message) {
        showProgressMessage(message);
    }

    /**
     * The first call creates the dialog through ProgressDialog.show, which is indeterminate and
     * cannot be cancelled. Later calls reuse it and only change the message before showing it
     * again.
     */
    private void showProgressMessage(String message) {
        if (progressDialog3 == null) {
            progressDialog3 = ProgressDialog.show(MainActivity.this, null, message, true, false);
        }
        progressDialog3.setMessage(message);
        progressDialog3.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog3 != null) {
            if (progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showErrorMessage(CharSequence message) {
        ToastUtils3.showLongToast(message);
    }

    /**
     * Creates the sync dialog once and updates its progress and status on every call; it is shown
     * only if not already showing.
     */
    @Override
    public void showProgressBar(String status, int progress) {
        if (syncProgressDialog == null) {
            syncProgressDialog = new SyncProgressDialog(this);
        }
        syncProgressDialog.updateProgress(progress, status);
        if (!syncProgressDialog.isShowing()) {
            syncProgressDialog.show();
        }
    }

    @Override
    public void showPlaceOrderProgress(String message) {
        showProgressMessage(message);
    }

    /**
     * A stock order only recomputes totals and refreshes the cart on the UI thread. Any other
     * order goes on to cashOrder.
     */
    @Override
    public void placeOrderSuccess(boolean isStock) {
        if (isStock) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //重置数量
                    resetNumbers();
                    pageAdapter.getCartFragment().refresh(0);
                }
            });
        } else {
            cashOrder();
        }
    }

    @Override
    public void placeOrderFailed(List<PlaceOrderControlSku> skus) {
        startPlaceOrderControl(10010, skus);
    }

    @Override
    public void placeOrderSalePriceBelowPriceIn(List<PlaceOrderControlSku> skus) {
        startPlaceOrderControl(100063, skus);
    }

    /**
     * The type and the SKU list travel as a sticky event for the control screen. The request code
     * records whether the order was being edited: 789 resumes through finishEditOrder, and 785
     * through onOrderCheckSuccess, when the screen returns 786.
     */
    private void startPlaceOrderControl(int type, List<PlaceOrderControlSku> skuList) {
        EventBus.getInstance().postSticky(new CodeDataHolder(type, skuList));
        int code = CartManager.getInstance().getOrder().inEdit() ? 789 : 785;
        startActivityForResult(new Intent(context, PlaceOrderControlControlActivity.class), code);
    }

    @Override
    public void getPopDataSuccess(PopResponse body) {
        showActivityPopup(body);
    }

    /**
     * Shows at most one popup per call. It picks the first with-button popup that is neither
     * marked read in AppSettingsStore nor already shown, and falls through to the no-button list
     * when there is none.
     */
    private void showActivityPopup(PopResponse response) {
        List<PopResponse.DataBean.ActivityPopBean.PopWithButtonBean> pop_with_button = response.getData().getActivity_pop().getPop_with_button();
        if (pop_with_button == null || pop_with_button.size() == 0) {
            showNoButtonPopup(response);
        } else {
            boolean isShowed = false;
            for (PopResponse.DataBean.ActivityPopBean.PopWithButtonBean popWithButton : pop_with_button) {
                if (!AppSettingsStore.isReadByTag(popWithButton.getActivityId()) && !popWithButton.isShowed()) {
                    // Marking the popup as shown before showing it lets the next call to
                    // showActivityPopup, made after the user acts, skip it. For example, with
                    // unread popups A and B, A shows first, B after A's action, and then the
                    // no-button list.
                    popWithButton.setShowed(true);
                    showPopWithButton(response, popWithButton);
                    isShowed = true;
                    break;
                }
            }
            if (!isShowed) {
                showNoButtonPopup(response);
            }
        }
    }

    /**
     * Uses the same selection rule as showActivityPopup for the popups without buttons. When none
     * remains, it ends with the introduce popup.
     */
    private void showNoButtonPopup(PopResponse response) {
        List<PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean> withoutButton = response.getData().getActivity_pop().getPop_without_button();
        if (withoutButton == null || withoutButton.size() == 0) {
            showIntroducePopup(response);
        } else {
            boolean isShowed = false;
            for (PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean popWithoutButton : withoutButton) {
                if (!AppSettingsStore.isReadByTag(popWithoutButton.getActivityId()) && !popWithoutButton.isShowed()) {
                    popWithoutButton.setShowed(true);
                    showPopWithoutButton(response, popWithoutButton);
                    isShowed = true;
                    break;
                }
            }
            if (!isShowed) {
                showIntroducePopup(response);
            }
        }
    }

    private void showIntroducePopup(PopResponse response) {
        List<PopResponse.DataBean.IntroducePopBean> introducePop = response.getData().getIntroduce_pop();
        // Only the first introduce entry is ever considered, and it is shown once unless
        // AppSettingsStore already marks it read.
        if (introducePop != null && introducePop.size() > 0) {
            PopResponse.DataBean.IntroducePopBean introducePopBean = introducePop.get(0);
            if (!introducePopBean.isShowed() && !AppSettingsStore.isReadByTag(introducePopBean.getActivityId())) {
                introducePopBean.setShowed(true);
                showIntroducePop(introducePopBean);
            }
        }
    }

    @Override
    public void onCheckReturnProductSuccess(ArrayList<ReturnProductCheckInfo> checkInfoList) {
        MainHelper.onCheckReturnProductSuccess(checkInfoList);
    }

    @Override
    public void onPromotionSkuChange(List<PromotionSkuChange> promotionSkuChange) {
        MainHelper.showPromotionDialog(promotionSkuChange);
    }

    @Override
    public void onPromotionPriceChange(List<PromotionSkuChange> promotionSkuChange) {
        MainHelper.showPromotionDialog(promotionSkuChange);
    }

    @Override
    public void isAdvanceOrderSkuPriceEqualCartSkuPrice(boolean isPriceAllMatch, OrderDetail orderDetail) {
        // When every price matches, the order check goes on. Otherwise a dialog worded for
        // suppliers or for customers lets OK continue with checkOrder, while Cancel saves the
        // given order detail instead.
        Logger.i("是否价格完全匹配 " + isPriceAllMatch);
        if (isPriceAllMatch) {
            presenter.checkOrder();
        } else {
            boolean isSupplier = CartManager.getInstance().getCustomer().isSupplier();
            new AlertDialog.Builder(context)
                    .setTitle(isSupplier ? R.string.supplier_advance_order_has_price_change : R.string.advance_order_has_price_change)
                    .setMessage(isSupplier ? R.string.supplier_save_order_price_change : R.string.save_order_price_change)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            presenter.checkOrder();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            presenter.saveOrderDetail(orderDetail);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void syncOrderFilter(boolean success) {
        Logger.d("orderFilter sync " + success);
        // Replaces the history fragment's filter menu with sections translated from the stored
        // order filter; it does this whether or not the sync succeeded.
        if (pageAdapter.getHistoryFragment() != null) {
            pageAdapter.getHistoryFragment().setMenuSections(
                    LocalSettingHelper.INSTANCE.getOrderFilter().translate2SectionList()
            );
        }
    }

    @Override
    public void onCheckGoodsErr(List<Long> conflictIds, List<Long> deleteIds) {
        // Only one goods-error dialog is open at a time; the flag is cleared in MainHelper's
        // callback.
        if (!isCheckingGoods) {
            isCheckingGoods = true;
            MainHelper.showCheckGoodsErr(conflictIds, deleteIds, new MainHelper.MainHelperListener() {
                @Override
                public void callBack() {
                    isCheckingGoods = false;
                }
            });
        }
    }

    @Override
    public void hideProgressBar() {
        syncProgressDialog.dismiss();
    }

    /**
     * 显示同步时的错误信息
     */
    @Override
    public void showErrMsg(String err) {
        // The snackbar is anchored on the pager and gets the prompt colour behind its text.
        Snackbar snackbar = Snackbar.make(pagers, err, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.prompt_text));
        snackbar.show();
    }

    @Override
    public void showSyncFailDialog(String errFuncName) {
        // Any earlier failure dialog is dismissed first, so at most one is on screen. The new
        // dialog cannot be cancelled, so the only way out is the retry button.
        if (null != syncFailDialog) {
            syncFailDialog.dismiss();
        }
        Logger.d("同步数据失败 " + errFuncName);
        syncFailDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.err_sync_failed)
                .setPositiveButton(R.string.action_try_again, (di, i) -> retrySync(di, i))
                .show();
    }

    /**
     * The retry repeats the startup sync with the same second argument as the first sync in
     * initContent, but with false instead of true as the first.
     */
    private void retrySync(DialogInterface di, int i) {
        presenter.syncStartup(false, true);// 重新同步启动数据
    }

    @Override
    public void onUserSyncSuccess() {
        // checkAppVersion runs here because it reads the version that the user sync stores in
        // AppSettingsStore.
        checkAppVersion();
    }

    @Override
    public void onSyncSuccess(boolean isSyncAll) {
        Logger.i("主页:[数据同步成功]", Thread.currentThread());
        MainHelper.checkOrderType();
        // 只在全部同步时才刷新
        if (isSyncAll) {
            // After a full sync the cart is reloaded, but only when ProductRepository has data and
            // the cart fragment exists; totals are recomputed either way.
            if (ProductRepository.INSTANCE.hasData() && pageAdapter != null && pageAdapter.getCartFragment() != null) {
                pageAdapter.getCartFragment().reload();
            }
            resetNumbers();
        }
        if (pageAdapter != null && pageAdapter.getHistoryFragment() != null) {
            pageAdapter.getHistoryFragment().refreshMenu(context);
        }
        if (pageAdapter != null && pageAdapter.getCartFragment() != null) {
            pageAdapter.getCartFragment().onSyncFinished(isSyncAll);
        }
        if (pageAdapter != null && getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().onSyncFinished();
        }
        if (pageAdapter != null && pageAdapter.getProductFragment() != null) {
            pageAdapter.getProductFragment().onDataSynced();
        }

        if (pageAdapter != null && pageAdapter.getHistoryFragment() != null) {
            pageAdapter.getHistoryFragment().setListener(this);
        }
        // Event 10017 is posted after every successful sync, and 100035 is added for activities
        // opened from a notification; a handler for 100035 in onEventReceived resets the tracker
        // count.
        EventBus.getInstance().post(new CodeDataHolder(10017));

        if (fromNotification) {
            EventBus.getInstance().post(new CodeDataHolder(100035));
        }
        // Ends the throttling that initContent, or event 100400, turned on before the sync.
        BaseDataSyncManager.getInstance().setThrottled(false);

        MainHelper.initJPush();

        // A non-zero count from ActivityTracker is sent to Flutter, which also shows the More
        // badge.
        if (ActivityTracker.INSTANCE.getCount() > 0) {
            sendFlutterValue(ActivityTracker.INSTANCE.getCount());
        }
    }

    private void syncAllAfterStart() {
        // Runs on event 10042. It reloads scan permissions and cart settings, decides on the
        // report tab, and then asks the presenter for popup data, which arrives in
        // getPopDataSuccess.
        refreshAfterSync();
        // 隐藏/显示开单报表
        updateReportTab();
        presenter.syncPopData();
    }

    private void updateReportTab() {
        // The pager is rebuilt only when the report tab's presence has to change, so repeated
        // events with the same setting leave the tabs alone.
        if (DataManager.getInstance().getConfig().getShowReportEntrance()) {
            if (!tabItems.contains(TabType.REPORT)) {
                // 在第三页插入开单报表
                tabItems.add(2, new TabItem(TabType.REPORT, R.layout.tab_report));
                setupPagerAndTabs();
            }
        } else {
            if (tabItems.contains(TabType.REPORT)) {
                tabItems.remove(TabType.REPORT);
                setupPagerAndTabs();
            }
        }
    }

    private void refreshAfterSync() {
        // Each fragment is null-checked, because this can run before the adapter or its pages
        // exist.
        if (pageAdapter != null && pageAdapter.getSearchFragment() != null) {
            ScanFragment scanFragment = pageAdapter.getSearchFragment().getScanFragment();
            if (scanFragment != null) {
                scanFragment.loadPermissions();
            }
        }
        if (pageAdapter != null && pageAdapter.getCartFragment() != null) {
            pageAdapter.getCartFragment().refreshSettings();
        }
    }

    /**
     * 版本变化回调
     */
    @Override
    public void onVersionUpdate(Version oldVer, int newSuggestLevel) {
        // MainHelper handles the version change, and its callback re-runs the startup sync and the
        // size sync.
        MainHelper.versionUpdate(oldVer, newSuggestLevel, () -> reloadAfterVersionUpdate());
    }

    private void reloadAfterVersionUpdate() {
        // 重新同步
        presenter.syncStartup(false, true);
        presenter.syncSizes();
    }

    @Override
    public void onCountChange(Long variationId, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("主页:[数量变化]");
                resetNumbers();
                // A position of -1 means the caller does not know the row. The product fragment
                // then refreshes by variation id instead of by position.
                if (position != -1) {
                    pageAdapter.getProductFragment().notifyItemChangedAt(position);
                } else {
                    pageAdapter.getProductFragment().onLocalDataChanged(variationId);
                }

                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyProductChanged(variationId);
                }
                pageAdapter.getCartFragment().onCountChanged(variationId);
            }
        });
    }

    @Override
    public void onPdaDelete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("主页:[PDA删除数据]");
                resetNumbers();
                pageAdapter.getCartFragment().reloadList();
            }
        });
    }

    /**
     * Unlike onCountChange, this runs on the caller's thread and always refreshes the product list
     * by variation id.
     */
    public void notifyScanProduct(Long variationId) {
        Logger.i("主页:[数量变化]");
        resetNumbers();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyProductChanged(variationId);
        }
        pageAdapter.getProductFragment().onLocalDataChanged(variationId);
        pageAdapter.getCartFragment().onProductScanned(variationId);
    }

    @Override
    public void onCartClear() {
        Logger.i("主页:[购物车清空]");
        // The cart is empty, so the edit mark and totals are reset first, then each fragment that
        // exists is told, and the split view is reloaded.
        refreshEditMark();
        resetNumbers();
        if (pageAdapter.getSearchFragment() != null) {
            pageAdapter.getSearchFragment().refreshScan();
        }
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().reload();
        }
        if (pageAdapter.getProductFragment() != null) {
            pageAdapter.getProductFragment().onOrderSaved();
        }
        if (pageAdapter.getCartFragment() != null) {
            pageAdapter.getCartFragment().onCartCleared();
        }
    }

    @Override
    public void onLoad() {
        // Re-syncs the cart's customer by id; syncCustomerFinish then refreshes the edit mark,
        // totals and fragments once it is done.
        refreshCartStatus();
        Logger.i("主页:[购物车重载]");
        presenter.syncCustomer(CartManager.getInstance().getCustomer().getId());
    }

    @Override
    public void syncLocalSetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getCartFragment().onLocalSettingSynced();
            }
        });
    }

    @Override
    public void onPromotionCouponChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getCartFragment().onCouponChanged();
            }
        });
    }

    @Override
    public void syncCustomerFinish() {
        refreshEditMark();
        resetNumbers();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().reload();
        }
        pageAdapter.getProductFragment().onOrderSaved();
        pageAdapter.getCartFragment().onCustomerSynced();
    }

    @Override
    public void onCartGoodRepeat(List<String> reservePartNumbers) {
        MainHelper.onCartGoodRepeat(reservePartNumbers);
    }

    @Override
    public void reserveAdvanceErr(PlaceOrderResponse placeOrderResponse) {
        // The error status and the control list are bundled as a sticky event for the
        // advance-order control screen; result 786 for request 788 goes on to onOrderCheckSuccess.
        Tuple2<Integer, List<PlaceOrderControlSku>> tuple2 =
                new Tuple2(placeOrderResponse.getErrStatus(),
                        placeOrderResponse.getPlaceOrderControlList());
        EventBus.getInstance().postSticky(new CodeDataHolder(100110, tuple2));
        startActivityForResult(new Intent(this, AdvanceOrderControlActivity.class), 788);
    }

    @Override
    public void unrelatedSku(List<String> dataBeans) {
        MainHelper.unrelatedSku(dataBeans);
        if (pageAdapter.getCartFragment() != null) {
            pageAdapter.getCartFragment().onUnrelatedSku();
        }
    }

    @Override
    public void getCartDataSuccess(Long customerId, boolean pending) {
        MainHelper.syncCartDataTips(customerId, pending);
    }

    @Override
    public void onRoam() {
        // Roaming refreshes the edit mark and totals and shows the cart without animation;
        // onExitRoam only recomputes totals.
        refreshEditMark();
        resetNumbers();
        pagers.setCurrentItem(1, false);
        pageAdapter.getCartFragment().onRoam();
    }

    @Override
    public void onExitRoam() {
        resetNumbers();
        pageAdapter.getCartFragment().onExitRoam();
    }

    @Override
    public void onCustomPriceChange(Long id) {
        // A per-line price change refreshes the cart line, the split view and the product's sale
        // display for that id. A discount change calls onItemChanged on the product fragment
        // instead.
        pageAdapter.getCartFragment().onCustomPriceChanged(id);
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyChanged(id);
        }
        pageAdapter.getProductFragment().onSaleChanged(id);
    }

    @Override
    public void onCustomDiscountChange(Long id) {
        pageAdapter.getCartFragment().onCustomDiscountChanged(id);
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyChanged(id);
        }
        pageAdapter.getProductFragment().onItemChanged(id);
    }

    @Override
    public void onCustomPriceSync() {
        // A price sync refreshes the whole cart. Passing null to the split view and 0 to the
        // product fragment appears to stand for all items here.
        pageAdapter.getCartFragment().refresh(0);
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyChanged(null);
        }
        pageAdapter.getProductFragment().onSaleChanged(0L);
    }

    @Override
    public void onRemarkChange(Long id, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getCartFragment().onRemarkChanged(id);
                // As in onCountChange, -1 means the position is unknown, and the product fragment
                // then runs its resume refresh instead of updating one row.
                if (position != -1) {
                    pageAdapter.getProductFragment().notifyItemChangedAt(position);
                } else {
                    pageAdapter.getProductFragment().onAppResume();
                }

                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyChanged(id);
                }
            }
        });
    }

    @Override
    public void onAttributeChange(Long id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetNumbers();
                pageAdapter.getCartFragment().onAttributeChanged(id);
                pageAdapter.getProductFragment().reloadProduct();
                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyProductChanged(id);
                }
            }
        });
    }

    public void notifySubtotal() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getCartFragment().refreshSubtotal();
            }
        });
    }

    @Override
    public void checkProductVolume(Long productId) {
        pageAdapter.getCartFragment().checkProductVolume(productId);
    }

    @Override
    public boolean isBeyondCartSku(Long productId) {
        // Answered by the cart fragment, so the adapter's cart fragment must exist when this is
        // called.
        return pageAdapter.getCartFragment().isBeyondCartSku(productId);
    }

    public void reLoadList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetNumbers();
                pageAdapter.getCartFragment().reloadList();
                pageAdapter.getProductFragment().reloadProduct();
                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyProductChanged(null);
                }
            }
        });
    }

    @Override
    public void onProductChange(Long productId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 当商品数据改变时，重新获取购物车及列表数据
                resetNumbers();
                pageAdapter.getProductFragment().onProductChanged(productId);
                pageAdapter.getCartFragment().onProductChanged(productId);
                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyProductChanged(productId);
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getProductFragment().notifyAdapterChanged();
                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyChanged(null);
                }
            }
        });
    }

    public void notifyItemChanged(int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageAdapter.getProductFragment().notifyItemChangedAt(position);
                if (getSplitDataChangeListener() != null) {
                    getSplitDataChangeListener().notifyChanged(null);
                }
            }
        });
    }

    private void removeItemAt(int position) {
        pageAdapter.getProductFragment().notifyItemRemovedAt(position);
    }

    public void notifyItemRemoved(int position) {
        // The notify helpers post to the UI thread, so callers on other threads can use them
        // directly.
        runOnUiThread(() -> {
            removeItemAt(position);
        });
    }

    @Override
    public void onCustomPackageChange(Long id) {
        runOnUiThread(() -> {
            refreshCustomPackage(id);
        });
    }

    private void refreshCustomPackage(Long id) {
        resetNumbers();
        pageAdapter.getCartFragment().onCustomPackageChanged(id);
        pageAdapter.getProductFragment().onSkuChanged(id);
    }

    @Override
    public void onGlobalPriceChange(Long id) {
        runOnUiThread(() -> {
            refreshGlobalPrice(id);
        });
    }

    private void refreshGlobalPrice(Long id) {
        pageAdapter.getCartFragment().onGlobalPriceChanged(id);
        pageAdapter.getProductFragment().onStockUpdated(id);
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyProductChanged(id);
        }
    }

    @Override
    public void onGlobalDiscountChange(Long id) {
        runOnUiThread(() -> {
            refreshGlobalDiscount(id);
        });
    }

    private void refreshGlobalDiscount(Long id) {
        pageAdapter.getCartFragment().onGlobalDiscountChanged(id);
        pageAdapter.getProductFragment().onTaxChanged();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyProductChanged(id);
        }
    }

    private void refreshDiscounts() {
        pageAdapter.getCartFragment().onDiscountChanged();
    }

    @Override
    public void onDiscountChange() {
        runOnUiThread(() -> {
            refreshDiscounts();
        });
    }


    private void refreshPromotionList() {
        pageAdapter.getCartFragment().onPromotionSelected();
    }

    @Override
    public void onSelectPromotion() {
        runOnUiThread(() -> {
            refreshPromotionList();
        });
    }


    private void refreshCartItems() {
        pageAdapter.getCartFragment().refreshAdapter();
    }

    @Override
    public void refreshCartAdapter() {
        runOnUiThread(() -> {
            refreshCartItems();
        });
    }

    private void refreshMemberPoints() {
        pageAdapter.getCartFragment().onMemberPointChanged();
    }

    @Override
    public void onMemberPointChange() {
        runOnUiThread(() -> {
            refreshMemberPoints();
        });
    }

    @Override
    public void onGlobalPackageChange(Long id) {
        runOnUiThread(() -> {
            refreshGlobalPackage(id);
        });
    }

    private void refreshGlobalPackage(Long id) {
        resetNumbers();
        pageAdapter.getCartFragment().onGlobalPackageChanged(id);
        pageAdapter.getProductFragment().onUnitChanged();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().notifyProductChanged(id);
        }
    }

    private void resetCustomerCart() {
        pageAdapter.getCartFragment().resetCustomer();
    }

    @Override
    public void resetCustomer() {
        runOnUiThread(() -> {
            resetCustomerCart();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Event 200010 carries true when the activity stops and false when it starts again, so
        // listeners can tell whether it is in the foreground.
        EventBus.getInstance().post(new CodeDataHolder(200010, true));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().post(new CodeDataHolder(200010, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the Flutter channel again when the user returns to the More tab.
        checkMoreTab(pagers.getCurrentItem());
        refreshCartStatus();
        // A modify-order launch that is not in reload mode finishes here, on resume, instead of
        // showing the main screen.
        if ("net.zennelia.new.action.order.modify".equals(getIntent().getAction()) && !DataManager.getInstance().isReloadMode()) {
            finish();
        }

        // Continues an install that was waiting for permission. The flag is cleared before the
        // check, so a refusal does not lead to another retry on the next resume.
        if (waitingInstallPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            waitingInstallPermission = false;
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installDownloadedApp();
            }
        }
        // 库存提醒
        if (needShowInventoryTip && AppSettingsStore.isInventoryTip()) {
            new InventoryTipDialog(context, R.style.SimpleDialog).show();
        }
        // The flag is cleared even when the dialog is turned off in settings, so a stale request
        // never shows the dialog on a later resume.
        needShowInventoryTip = false;
    }

    @Override
    public void onCustomerChange() {
        Logger.i("客户变化: %s", Thread.currentThread());
        refreshCartPage();
        // In detail mode, or when a split view exists, the split view is told and stock is synced
        // for the product list. Otherwise only the cart fragment reloads for the new customer.
        if (isDetailShown || getSplitDataChangeListener() != null) {
            if (getSplitDataChangeListener() != null) {
                getSplitDataChangeListener().onCustomerChanged();
            }
            runOnUiThread(() -> refreshCustomerList());
        } else {
            onCustomerChangeProductLoad();
        }
    }

    private void refreshCustomerList() {
        pageAdapter.getProductFragment().syncStock();
    }

    @Override
    public void onCustomerChangeProductLoad() {
        runOnUiThread(() -> refreshCartLoad());
    }

    private void refreshCartLoad() {
        pageAdapter.getCartFragment().onCustomerChanged();
    }

    @Override
    public void onOrderTypeChange() {
        Logger.i("onOrderTypeChange: %s", Thread.currentThread());
        runOnUiThread(() -> refreshAfterOrderType());
    }

    private void refreshAfterOrderType() {
        refreshAfterSync();
        resetNumbers();
        if (getSplitDataChangeListener() != null) {
            getSplitDataChangeListener().onOrderTypeChanged();
        }
        pageAdapter.getProductFragment().onOrderTypeChanged();
        pageAdapter.getCartFragment().onOrderTypeChanged();
    }

    @Override
    public void onShopChange() {
        Logger.i("主页:[店铺变化]", Thread.currentThread());
        runOnUiThread(() -> refreshAfterShopChange());
    }

    private void refreshAfterShopChange() {
        if (null != getSplitDataChangeListener()) {
            getSplitDataChangeListener().notifyChanged(null);
        }
        pageAdapter.getProductFragment().onDataSynced();
        pageAdapter.getCartFragment().onShopChanged();
    }

    /**
     * Does nothing until the cart fragment exists. The cart is reloaded first, and the edit path
     * or the new-order path starts only from the reload callback.
     */
    public void onPlaceOrderClick() {
        if (pageAdapter == null || pageAdapter.getCartFragment() == null) {
            return;
        }

        // A progress dialog appears only for carts with more than 7 products. For example, 8
        // products show the dialog, and the reload callback hides it before going on.
        boolean hasDialog = ProductRepository.INSTANCE.getCartProducts().size() > 7;
        if (hasDialog) {
            showProgress(getString(R.string.adding_data));
        }

        pageAdapter.getCartFragment().reloadCart(new CartReloadCallback() {
            @Override
            public void onReloadSuccess() {
                if (hasDialog) {
                    hideProgress();
                }
                if (CartManager.getInstance().getOrder().inEdit()) {
                    confirmPlaceOrder();
                } else {
                    checkPrintAndSubmit();
                }
            }
        });
    }

    private void confirmPlaceOrder() {
        // MainHelper confirms the edit first; only its callback goes on to handleCashOrder with
        // the stored order detail.
        MainHelper.checkEditOrder(() -> proceedPlaceOrder());
    }

    private void proceedPlaceOrder() {
        handleCashOrder(AppSettingsStore.getOrderDetail());
    }

    private void finishEditOrder() {
        // Recomputes the total before handling the stored detail, so the payable amount used by
        // handleCashOrder is current when the edit resumes from the control screen.
        CartManager.getInstance().loadTotalAmount();
        handleCashOrder(AppSettingsStore.getOrderDetail());
    }

    @Override
    public void onEditSuccess() {
        // The history list is reloaded here only when the cart fragment's autoRefresh flag is off.
        if (!CartFragment.autoRefresh) {
            if (pageAdapter.getHistoryFragment() != null) {
                // 更新最近订单
                pageAdapter.getHistoryFragment().reloadOrders();
            }
        }
        Intent intent = new Intent(getApplicationContext(), PlaceOrderSuccessActivity.class);
        intent.putExtra("ORDER_ID", CartManager.getInstance().getOrder().getEdit_id());
        intent.putExtra("ORDER_NUMBER", CartManager.getInstance().getOrder().getEdit_number());
        // The success screen gets the back flag when the payable total is negative. For example,
        // an edit that lowers a paid order by 20 gives a payable total of -20, so the flag is
        // true.
        intent.putExtra("EXTRA_TYPE_BACK", CartManager.getInstance().getPayableTotal().compareTo(BigDecimal.ZERO) < 0);
        intent.setAction("net.selderix.mcxd.order.editOrder");
        startActivityForResult(intent, 22);
        if (DataManager.getInstance().isReloadMode()) {
            finish();
        }

    }

    private void checkPrintAndSubmit() {
        initPrintHelper();
        // MainHelper.checkPlaceOrder returns true when the order can be submitted now. When it
        // needs the user first, its callback runs this whole check again.
        boolean correct = MainHelper.checkPlaceOrder(printHelper, presenter, totalAmount, new MainHelper.MainHelperListener() {
            @Override
            public void callBack() {
                checkPrintAndSubmit();
            }
        });
        if (correct) {
            onOrderCheckSuccess();
        }
    }

    private void initPrintHelper() {
        // The print helper is created once and kept, in tag mode. Choosing a printer tells the
        // presenter to print the order to that printer's uid.
        if (printHelper == null) {
            printHelper = new PrintHelper(this);
            printHelper.setTagMode(true);
            printHelper.setListener(new PrintHelperListener(this) {
                @Override
                public void onPrinterSelected(String uid, int age) {
                    presenter.printOrder(uid);
                }
            });
        }
    }

    @Override
    public void onOrderCheckSuccess() {
        // The order of the branches sets the priority: inventory orders go to the stock screen,
        // then roam orders are created on the server, and only then comes the seller and data
        // check.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            startActivityForResult(new Intent(this, UpdateStockShowActivity.class), 22);
        } else if (AppSettingsStore.isRoamStatus()) {
            presenter.createRoamOrder();
        } else if (MainHelper.mustChooseSeller(new MainHelper.MainHelperListener() {
            @Override
            public void callBack() {
                cashOrder();
            }
        })) {
            CartManager cartManager = CartManager.getInstance();
            // The background check also runs for a default order from a non-default customer, but
            // only when the return-goods control plugin is active and stock orders apply.
            boolean defOrder = !cartManager.getCustomer().isDefault()// 非默认客户
                    && DataManager.getInstance().isPluginActive(Plugin.RETURN_GOODS_CONTROL)
                    && DataManager.getInstance().isStockOrderApplicable()
                    && cartManager.getOrder().isDefaultOrder();// 默认订单
            // 需要检查订单数据时进行后台检查，否则直接收银
            if (cartManager.getOrder().isNeedCheckOrderData() || defOrder) {
                placeOrderPresenter.checkOrderData(false, false);
            } else {
                cashOrder();
            }
        }
    }

    public void cashOrder() {
        // Transfer orders skip the price warnings and checkout screens and are placed at once.
        if (CartManager.getInstance().getOrder().isTransferOrder()) {
            presenter.placeOrder();
        } else {
            // _1 holds the zero-price warning and _2 the below-price warning. When both are set,
            // the zero-price dialog is shown first, then the below-price dialog, and only then
            // checkoutByType; an empty warning skips its dialog.
            Tuple2<String, String> warnings = ProductRepository.INSTANCE.getWarnings();
            if (!TextUtils.isEmpty(warnings._1)) {
                MainHelper.showZeroPriceDialog(warnings, new MainHelper.MainHelperListener() {
                    @Override
                    public void callBack() {
                        if (TextUtils.isEmpty(warnings._2)) {
                            checkoutByType();
                        } else {
                            MainHelper.showLessThanPriceDialog(warnings._2, new MainHelper.MainHelperListener() {
                                @Override
                                public void callBack() {
                                    checkoutByType();
                                }
                            });
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(warnings._2)) {
                MainHelper.showLessThanPriceDialog(warnings._2, new MainHelper.MainHelperListener() {
                    @Override
                    public void callBack() {
                        checkoutByType();
                    }
                });
            } else {
                checkoutByType();
            }
        }
    }

    private void checkoutByType() {
        // A zero total goes to a checkout screen when CartManager allows client cash: the
        // member-system screen when VIP cash is allowed, the plain checkout otherwise. Request 770
        // later prints the returned document.
        if (BigDecimalUtils.isZero(totalAmount) && CartManager.getInstance().canUseClientCash()) {
            if (CartManager.getInstance().canUseVipCash()) {
                startActivityForResult(new Intent(this, MemberSystemCheckoutActivity.class), 770);
            } else {
                startActivityForResult(new Intent(this, CheckoutActivity.class), 770);
            }
        } else if (DataManager.getInstance().getConfig().isAllowOrderCash()) {
            // loadTotalAmount must run before CashActivity starts, as it also does in finishEditOrder.
            CartManager.getInstance().loadTotalAmount();
            startActivityForResult(new Intent(this, CashActivity.class), 22);
        } else {
            // When neither checkout screen nor order cash applies, the order is placed directly by
            // the presenter.
            presenter.placeOrder();
        }
    }

    @Override
    public void onPlaceOrderSuccess(String orderId, String number, String printData) {
        // A new order's success screen always gets zero deduction and zero-rounding amounts and no
        // back flag.
        Intent intent = new Intent(getApplicationContext(), PlaceOrderSuccessActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("ORDER_NUMBER", number);
        intent.putExtra("DEDUCTION_PRICE", 0.0);
        intent.putExtra("TO_ZERO_PRICE", 0.0);
        intent.putExtra("EXTRA_TYPE_BACK", false);
        startActivityForResult(intent, 22);
    }

    @Override
    public void onSellerChange() {
        pageAdapter.getCartFragment().onSellerChanged();
    }

    private void handleCashOrder(OrderDetail orderDetail) {

        // A missing detail counts as nothing paid and nothing free, and a missing payable total
        // counts as zero.
        BigDecimal payed = orderDetail == null ? BigDecimal.ZERO : orderDetail.getPaid_price();

        BigDecimal price = CommonUtils.firstNonNull(CartManager.getInstance().getPayableTotal(), BigDecimal.ZERO);
        BigDecimal free = orderDetail == null ? BigDecimal.ZERO : orderDetail.getFree();

        // Compares the paid amount with the absolute value of payable minus free. For example,
        // paid 100, payable 80 and free 10 give 70, so the cash screen opens to settle the
        // difference; with paid 50 the edit is submitted through presenter.editOrder.
        if (BigDecimalUtils.moreThan(payed, BigDecimalUtils.safeSubtract(price, free).abs())
                && DataManager.getInstance().getConfig().isAllowOrderCash()) {
            Order order = CartManager.getInstance().getOrder();
            // The detail is updated from the cart's current order and its new total, then stored
            // in AppSettingsStore before the cash screen starts.
            orderDetail.setRemark(order.getRemark());
            orderDetail.setShipping_name(order.getShipping_name());
            orderDetail.setShipping_price(BigDecimalUtils.doubleToBigDecimal(order.getShipping_price()));
            orderDetail.setTotalPrice(BigDecimalUtils.safeSubtract(price, free));
            if (!CartFragment.autoRefresh) {
                if (pageAdapter.getHistoryFragment() != null) {
                    // 更新最近订单
                    pageAdapter.getHistoryFragment().reloadOrders();
                }
            }
            AppSettingsStore.setOrderDetail(orderDetail);
            Intent intent2 = new Intent(this, CashActivity.class);
            intent2.setAction("net.selderix.mcxd.order.editOrder");
            startActivityForResult(intent2, 22);
        } else {
            presenter.editOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Request 1536 only re-syncs a customer when the Flutter result carries the add-client
            // key, an err of "0" and the create event; the new id is parsed from the params map.
            if (1536 == requestCode) {
                Long memberId = 0L;
                if (data != null) {
                    Map<String, Object> map2 = (HashMap) data.getExtras().getSerializable("_flutter_result_");
                    if (map2 != null && FlutterKey.CLIENT_AIR_ADD.getValue().equals(map2.get("key"))) {
                        // Any other error or event returns early, which also skips the super call
                        // at the end.
                        if (!"0".equals(map2.get("err")) || !FlutterEvent.CREATE.getValue().equals(map2.get("event"))) {
                            return;
                        }
                        Map<String, Object> mapParams = (Map) map2.get("params");
                        memberId = Long.parseLong(Objects.requireNonNull(mapParams.get("id")).toString());
                        presenter.syncCustomer(memberId);
                    }
                }
            } else if (requestCode == 22) {
                // MAIN_PAGE chooses where to land after cash: 1 for the cart tab, 2 for history
                // with event 100060, and anything else, including a missing extra, for the default
                // branch.
                int mainPage = -1;
                if (data.hasExtra("MAIN_PAGE")) {
                    mainPage = data.getIntExtra("MAIN_PAGE", -1);
                }
                // In reload mode the result is passed straight back to the launching screen, and
                // this activity finishes.
                if (DataManager.getInstance().isReloadMode()) {
                    setResult(resultCode);
                    finish();
                    return;
                }
                switch (mainPage) {
                    case 1:
                        pagers.setCurrentItem(indexOfTab(TabType.SHOPCART));
                        break;
                    case 2:
                        pagers.setCurrentItem(indexOfTab(TabType.HISTORY));
                        EventBus.getInstance().post(new CodeDataHolder(100060));
                        break;
                    default:
                        if (!DataManager.getInstance().isReloadMode() && pageAdapter.getHistoryFragment() != null) {
                            EventBus.getInstance().post(new CodeDataHolder(100060));
                        }
                        // The default branch starts the returned Intent itself again with request
                        // code 22.
                        startActivityForResult(data, 22);
                        break;
                }
            } else if (requestCode == 770) {
                // Prints the returned document through a new PrintMultiDialog, which onDestroy
                // asks to cancel its requests.
                if (data.hasExtra("DOC_ID")) {
                    String docId = data.getStringExtra("DOC_ID");
                    printMultiDialog = new PrintMultiDialog(this);
                    printMultiDialog.printWithReset(getString(R.string.piont_order_capture_really), docId,
                            9, 1, true);
                }
            } else if (requestCode == 512 && data.getBooleanExtra("continue", false)) {
                cashOrder();
            } else if (requestCode == 772 || requestCode == 773) {
                if (pageAdapter.getCartFragment() != null) {
                    resetNumbers();
                    pageAdapter.getCartFragment().reload();
                }
            } else if (requestCode == 513) {
                if (pageAdapter.getCartFragment() != null) {
                    CartManager.getInstance().getOrder().resetItems();
                    pageAdapter.getCartFragment().reload();
                }
            } else if (requestCode == 34) {
                if (presenter != null) {
                    presenter.syncProducts();
                }
                if (data != null) {
                    Map<String, Object> map2 = (HashMap) data.getExtras().getSerializable("_flutter_result_");
                    if (map2 != null && "0".equals(map2.get("err")) && FlutterKey.CREATE_PRODUCT.getValue().equals(map2.get("key"))) {
                        new JumpCheckHelper().onProductCreateClick(context, "");
                    }
                }
            } else if (requestCode == 1287) {
                if (data != null) {
                    Map<String, Object> map2 = (HashMap) data.getExtras().getSerializable("_flutter_result_");
                    Logger.d("多图返回数据： " + map2.toString());
                    EventBus.getInstance().post(new CodeDataHolder(100900, MultiImgResult.transfer(map2)));
                }
            } else if (1282 == requestCode) {
                handleCouponResult(data);
            }
        } else if (requestCode == 785 && resultCode == 786) {
            onOrderCheckSuccess();
        } else if (requestCode == 789 && resultCode == 786) {
            finishEditOrder();
        } else if (requestCode == 22 && resultCode == 787) {
            if (pageAdapter.getCartFragment() != null) {
                CartManager.getInstance().getOrder().resetItems();
                resetNumbers();
                pageAdapter.getCartFragment().reload();
            }
        } else if (requestCode == 788 && resultCode == 786) {// 提前下单异常情况 控制
            onOrderCheckSuccess();
        } else if (requestCode == 514 && resultCode == 787) {
            if (pageAdapter.getCartFragment() != null) {
                CartManager.getInstance().getOrder().resetItems();
                resetNumbers();
                pageAdapter.getCartFragment().reload();
            }
        } else if (requestCode == 35 && resultCode == 36) {// PDA扫描结果回调
            String result = data.getStringExtra("scan_result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage(result)
                    .setPositiveButton(R.string.close, null).show();
        }
        // Every path ends here except the three early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 使用优惠劵的回调 结果处理
     */
    private void handleCouponResult(Intent data) {
        // Reads the coupon choice from the Flutter result's params map; a missing map or missing
        // params leaves the current coupon unchanged.
        if (data != null) {
            Map<String, Object> map2 = (HashMap) data.getExtras().getSerializable("_flutter_result_");
            if (map2 != null) {
                Map<String, Object> mapParams = (HashMap) map2.get("params");
                if (mapParams != null) {
                    String promotionId = mapParams.get("id").toString();
                    // 不使用优惠劵
                    if ("-1".equals(promotionId)) {
                        CartManager.getInstance().setPromotionCoupon(null);
                    } else {
                        // Numbers arrive as objects and are parsed through their strings. For
                        // example, a discount_value of 5 becomes BigDecimal 5.0. Any parse failure
                        // is only logged, and the earlier coupon stays.
                        try {
                            PromotionCoupon coupon = new PromotionCoupon();
                            coupon.setId(promotionId);
                            coupon.setType(Integer.valueOf(mapParams.get("discount_type").toString()));
                            coupon.setName(mapParams.get("name").toString());
                            coupon.setValue(BigDecimal.valueOf(Double.valueOf(mapParams.get("discount_value").toString())));
                            coupon.setCondition(BigDecimal.valueOf(Double.valueOf(mapParams.get("enable_value").toString())));
                            CartManager.getInstance().setPromotionCoupon(coupon);
                        } catch (Exception e) {
                            Logger.d("解析优惠券数据异常：" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * A linear search over the current tab types. A type that is not present gives 0, the search
     * tab, not -1.
     */
    private int indexOfTab(TabType type) {
        int index = 0;
        for (int i = 0; i < tabItems.getTypes().size(); i++) {
            if (tabItems.getTypes().get(i).equals(type)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Opening the More tab turns the version hint off for good and hides its badge.
        if (tab.getPosition() == indexOfTab(TabType.MORE)) {
            AppSettingsStore.setVersionHint(false);
            moreBadge.setVisibility(View.GONE);
        }
        // The pager changes only when it is not already on the tab's page, so selections that the
        // pager itself caused do not set the page again.
        if (tab.getPosition() != pagers.getCurrentItem()) {
            pagers.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private int scrollPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageAdapter != null && pageAdapter.getSearchFragment() != null) {
                    ScanFragment fragment = pageAdapter.getSearchFragment().getScanFragment();
                    if (fragment != null) {
                        // The scan fragment counts as visible only while the search page is
                        // selected.
                        fragment.setVisibleToUser(position == indexOfTab(TabType.SEARCH));
                    }
                }
                // Showing the search page reloads products, and showing the cart page tells the
                // cart fragment it is on screen.
                if (position == indexOfTab(TabType.SEARCH)) {
                    pageAdapter.getProductFragment().reloadProduct();
                } else if (position == indexOfTab(TabType.SHOPCART) && pageAdapter.getCartFragment() != null) {
                    pageAdapter.getCartFragment().onPageShown();
                }

                checkMoreTab(position);
            }
        });
    }

    /**
     * 校验更多tab
     */
    private void checkMoreTab(int position) {
        if (position == indexOfTab(TabType.MORE)) {
            // Calls the Flutter check channel whenever the More tab is shown. Success and error
            // are ignored, and only a notImplemented answer rebuilds the Flutter engine and
            // refreshes the More fragment.
            new MethodChannel(FlutterBootstrap.getInstance().getEngine().getDartExecutor(), "com.solriro.flutter/check")
                    .invokeMethod("", null, new MethodChannel.Result() {
                        @Override
                        public void success(@Nullable Object result) {
                        }

                        @Override
                        public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        }

                        @Override
                        public void notImplemented() {
                            FlutterBootstrap.getInstance().restart();
                            FlutterBootstrap.getInstance().cleanup();
                            MoreFragment moreFragment = pageAdapter.getMoreFragment();
                            if (moreFragment != null) {
                                moreFragment.refresh();
                            }
                        }
                    });

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private long pendingDetailId;

    public void showDetailFragment(long productId) {
        // In split mode the product goes to the split view. Otherwise the search page is forced
        // into detail mode, and the product loads now or is kept in pendingDetailId until the
        // detail view is created.
        if (isSplitScreenMode) {
            if (getSplitDataChangeListener() != null) {
                getSplitDataChangeListener().notifyChanged(productId);
            }
        } else {
            pagers.setCurrentItem(0, true);
            if (tabIcon != null) {
                tabIcon.setText(getResources().getString(R.string.ic_view_module));
                tabLabel.setText(getResources().getString(R.string.tab_detail));
            }
            if (pageAdapter != null) {
                pageAdapter.setViewMode(true);
                // When image mode was active, the load waits, because detailFragmentCreate later
                // sets isDetailShown and loads pendingDetailId.
                if (isDetailShown) {
                    pageAdapter.getProductFragment().loadProductById(productId);
                } else {
                    pendingDetailId = productId;
                }
            }
        }
    }

    public void detailFragmentCreate() {
        // Loads the deferred product only once: it sets isDetailShown, so later calls do nothing
        // until image mode is chosen again.
        if (pageAdapter != null && !isDetailShown) {
            isDetailShown = true;
            pageAdapter.getProductFragment().loadProductById(pendingDetailId);
        }
    }

    /**
     * A callback pair for order actions, one carrying only the order and one carrying the order
     * together with a customer.
     */
    public interface OrderActionListener {
        void onOrderAction(Order order);

        void onOrderCustomerAction(Order order, Customer customer);
    }

    public PlaceOrderPresenter2 getPlaceOrderPresenter() {
        return placeOrderPresenter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustTabWidths();
        if (pageAdapter != null && pageAdapter.getSearchFragment() != null) {
            ScanFragment fragment = pageAdapter.getSearchFragment().getScanFragment();
            if (fragment != null) {
                fragment.resetView();
            }
        }
    }

    /**
     * 库存变化提醒
     */
    public void setIsNeedShowInventoryTip(boolean needShowInventoryTip) {
        this.needShowInventoryTip = needShowInventoryTip;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        DisplayMetrics display = res.getDisplayMetrics();
        final Configuration conf = new Configuration();
        int textFontSize = AppSettingsStore.getTextFontSize();
        float fontScale = 1f;
        // Maps the stored size setting to a font scale: 0 gives 1.0, 1 gives 1.125, 2 gives 1.25,
        // and 3 gives 1.375, while any other value keeps 1.0. For example, setting 2 shows 16sp
        // text at the size 20sp would have.
        switch (textFontSize) {
            case 0:
                fontScale = 1f;
                break;
            case 1:
                fontScale = 1.125f;
                break;
            case 2:
                fontScale = 1.25f;
                break;
            case 3:
                fontScale = 1.375f;
                break;
            default:
                break;
        }
        conf.fontScale = fontScale;
        // Applied on every getResources call, so a changed font setting takes effect on the next
        // resource lookup.
        res.updateConfiguration(conf, display);
        return res;
    }

    public void installApp(File file) {
        installFile = file;
        installDownloadedApp();
    }

    private void installDownloadedApp() {
        // Nothing happens when no file was stored or the file no longer exists.
        if (installFile != null) {
            if (installFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // From Android N on, the APK is handed over as a FileProvider content URI with
                // read permission granted; older versions pass a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(context,
                            "gm.android.commande.fileProvider", installFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // From Android O on, a missing install permission opens the settings page
                        // and returns; onResume then retries once.
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            openUnknownSourcesSettings(this);
                            return;
                        }
                    }

                } else {
                    intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
                // The activity finishes after handing the APK to the installer.
                finish();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings(Context context) {
        // The flag is set before the settings page starts, so the next onResume knows to retry the
        // install.
        waitingInstallPermission = true;
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onEventReceived(int eventCode, CodeDataHolder eventMessage) {
        switch (eventCode) {
            // Opens order info from a tuple of two strings; a wrong payload type is caught and
            // logged.
            case 100314:
                try {
                    Tuple2<String, String> tu2 = (Tuple2<String, String>) eventMessage.getData();
                    OrderSaleFormatter.openOrderInfo(context, tu2._1, tu2._2, 6);
                } catch (Exception e) {
                    Logger.d("打开订单信息异常：" + e.getMessage());
                }
                break;
            case 100400:
                // Re-runs the startup sync with throttling on, as initContent does, but with false
                // for both arguments.
                BaseDataSyncManager.getInstance().setThrottled(true);
                presenter.syncStartup(false, false);
                if (App.isForeign()) {
                    presenter.syncCompanyInfo();
                }
                break;
            case 100401:
                new AlertDialog.Builder(context)
                        .setMessage(R.string.token_has_invalid)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.restart_login_tips, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The session is cleared only when the user chooses to log in
                                // again; the startup sync then runs anew.
                                DataManager.getInstance().clearSession();
                                presenter.syncStartup(false, true);
                            }
                        })
                        .show();
                break;
            case 100500:
                AccountNavigator.openLogin(context);
                break;
            case 100600:
                DataManager.getInstance().getConfig().setShowReportEntrance(true);
                updateReportTab();
                break;
            case 100601:
                DataManager.getInstance().getConfig().setShowReportEntrance(false);
                updateReportTab();
                break;
            case 100602:
                // The payload is the count shown on the More badge and sent to Flutter.
                int value = (int) eventMessage.getData();
                sendFlutterValue(value);
                break;

            case 100035:
                // 清除提示数目
                ActivityTracker.INSTANCE.reset();
                setMoreBadgeVisibility(View.GONE);
                break;
            case 10042:
                syncAllAfterStart();
                break;
            case 100311:
                List<PromotionSkuChange> promotionSkuChange = (List<PromotionSkuChange>) eventMessage.getData();
                onPromotionPriceChange(promotionSkuChange);
                break;
            case 100062:
                Set<Map<String, Object>> rowsInfoList = (Set<Map<String, Object>>) eventMessage.getData();
                if (pageAdapter.getCartFragment() != null) {
                    // The order's items are reset and totals recomputed before the bulk rows are
                    // added, but only when the cart fragment exists.
                    CartManager.getInstance().getOrder().resetItems();
                    resetNumbers();
                    pageAdapter.getCartFragment().addBulkRows(rowsInfoList);
                }
                break;
            case 100102:
                int index = (int) eventMessage.getData();
                // Page indexes outside the adapter's range are ignored.
                if (index >= 0 && index < pageAdapter.getCount()) {
                    pagers.setCurrentItem(index);
                }
                break;
            case 100201:
                Customer customer = (Customer) eventMessage.getData();
                if (pageAdapter.getCartFragment() != null) {
                    pageAdapter.getCartFragment().refreshCustomer(customer);
                }
                break;
            case 100701:
                long customerId = (Long) eventMessage.getData();
                presenter.syncCustomer(customerId);
                break;
            default:
                break;
        }
    }

    /**
     * 无按钮的活动弹窗
     */
    private void showPopWithoutButton(PopResponse response, PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean popWithoutButton) {
        //要传过去的json串
        Map<String, Object> jsonMap = JsonHelper2.getInstance().toMap(popWithoutButton);
        // Only a non-empty action name from Flutter runs the action and moves on to the next
        // no-button popup. An error or a notImplemented answer ends the popup chain.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showAdvertisementAlert(jsonMap, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                Logger.i("弹窗 活动 without button success " + result.toString());
                String actionName = result.toString();
                if (!TextUtils.isEmpty(actionName)) {
                    handlePopActions(popWithoutButton.getActivityId(), actionName, popWithoutButton.getActions());
                    showNoButtonPopup(response);
                }
            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                Logger.d("弹窗 活动 without button error " + errorMessage);
            }

            @Override
            public void notImplemented() {
                Logger.d("弹窗 活动 without button notImplemented");
            }
        });
    }

    private void showPopWithButton(PopResponse response, PopResponse.DataBean.ActivityPopBean.PopWithButtonBean popWithButton) {
        //要传过去的json串
        Map<String, Object> jsonMap = JsonHelper2.getInstance().toMap(popWithButton);

        // After an action, the chain starts again from showActivityPopup, which skips the popups
        // already marked as shown.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(jsonMap, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                Logger.d("弹窗 活动 with button success " + result.toString());
                String actionName = result.toString();
                if (!TextUtils.isEmpty(actionName)) {
                    handlePopActions(popWithButton.getActivityId(), actionName, popWithButton.getActions());
                    showActivityPopup(response);
                }
            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                Logger.d("弹窗 活动 with button error");
            }

            @Override
            public void notImplemented() {
                Logger.d("弹窗 活动 with button notImplemented");
            }
        });
    }

    private void showIntroducePop(PopResponse.DataBean.IntroducePopBean introducePopBean) {
        //要传过去的json串
        Map<String, Object> jsonMap = JsonHelper2.getInstance().toMap(introducePopBean);

        // The introduce popup uses the same with-button alert but never chains on to another
        // popup.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(jsonMap, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                Logger.d("弹窗 版本 success " + result.toString());
                String actionName = result.toString();
                if (!TextUtils.isEmpty(actionName)) {
                    handlePopActions(introducePopBean.getActivityId(), actionName, introducePopBean.getActions());
                }
            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                Logger.d("弹窗 版本 error");
            }

            @Override
            public void notImplemented() {
                Logger.d("弹窗 版本 notImplemented");
            }
        });
    }

    /**
     * Runs only the first action whose name matches the chosen name. A noRemind type marks the
     * activity as read for good, and a non-empty route opens that page with the action's
     * parameters.
     */
    private void handlePopActions(String activityId, String actionName, List<PopResponse.DataBean.ActionsBean> actions) {
        for (PopResponse.DataBean.ActionsBean action : actions) {
            if (actionName.equals(action.getActionName())) {
                // noRemind 本活动不再提醒
                if ("noRemind".equals(action.getActionType())) {
                    AppSettingsStore.saveFlutterKey(activityId, true);
                }
                // 弹窗中页面跳转
                if (action.getRoute() != null && !TextUtils.isEmpty(action.getRoute())) {
                    PageRouter.INSTANCE.openPageByUrl(context, action.getRoute(), 0, action.getParams(), null);
                }
                break;
            }
        }
    }
}
