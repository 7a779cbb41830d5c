/*
 * Searches past orders by keyword and shows the matches in a paged list with pull-to-refresh and
 * load-more; tapping a row opens a bottom sheet of actions for that order. Every search goes
 * through loadOrders, which passes the current keyword, page, filter flag, sections and search
 * type to searchPresenter; results return through onHistoryOrderResult, which replaces or appends
 * rows. onOrderClick stores selectedOrder and selectedPosition, and later actions, presenter
 * callbacks and print callbacks read those two fields. The screen also registers itself on create
 * and resume as the Flutter attachment method-call handler, and sends "bind" and "delete" calls to
 * the presenter.
 */
package net.selderix.mcxd.ui.module.order;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.bean.AnnexBean;
import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Section;
import net.selderix.mcxd.bean.response.AttachmentBean;
import net.selderix.mcxd.bean.response.AttachmentResponse;
import net.selderix.mcxd.bean.response.HistoryOrderResponse;
import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.ui.dialog.BottomSheet;
import net.selderix.mcxd.ui.dialog.PrintMultiDialog;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.main.CartFragment;
import net.selderix.mcxd.ui.module.main.OrdersAdapter;
import net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity;
import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.order.OrderSearchFilterLayout;
import net.selderix.mcxd.ui.widget.refreshLayout.LoadingMoreView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import udesk.sdk.demo.R;

import unnamed.DialogUtils;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.CodeDataHolder;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.TagFilterDialog;
import unnamed.LogisticOrderNumberDialog;
import unnamed.ShopSwitchDialog;
import unnamed.OrderClickListener;
import unnamed.AccountNavigator;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.OrderPresenter;
import unnamed.OrderView;
import unnamed.HistoryOrderPresenter;
import unnamed.HistoryOrderView;
import unnamed.RefreshListener;
import unnamed.Pagination;
import unnamed.OrderListUtils;
import unnamed.ImageUtils;
import unnamed.OrderSaleFormatter;
import unnamed.ToastUtils3;
import unnamed.JsonHelper;
import unnamed.WeChatShareHelper;
import unnamed.ScreenUtils2;
import net.selderix.mcxd.bean.Plugin;

/**
 * 历史单据：搜索页面
 */
public class OrderSearchActivity extends MvpBaseActivity<OrderPresenter> implements View.OnCreateContextMenuListener, OrderClickListener, OrderView, HistoryOrderView, MethodChannel.MethodCallHandler {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.et_search)
    ClearEditText etSearch;

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    @BindView(R.id.tv_search_view)
    TextView tvSearchView;

    /**
     * The list handed to OrdersAdapter at creation. Search results are written into this same list
     * object rather than swapping in a new one, and the adapter is notified after each change.
     */
    List<HistoryOrder> orders;
    OrdersAdapter ordersAdapter;

    /**
     * Paging state for the search. It is reset when the keyword changes or on pull-to-refresh, and
     * loadOrders reads its page and page size for each request.
     */
    Pagination pagination;

    /**
     * A separate presenter used only for the search request. It is attached in onCreate and
     * cancelled in onDestroy, while the other order actions use the inherited presenter.
     */
    HistoryOrderPresenter searchPresenter;

    @BindView(R.id.tv_order_list_empty)
    TextView emptyTextView;

    /**
     * The last non-empty text typed. Clearing the field does not reset it, so refreshes keep using
     * the previous keyword. It stays null until the user first types.
     */
    String searchKeyword;

    /**
     * Set by onOrderClick and null until a row is tapped. Most bottom-sheet actions and presenter
     * callbacks act on this order.
     */
    HistoryOrder selectedOrder;

    /**
     * Created lazily by the print paths the first time one is used, then reused, and released in
     * onDestroy if it exists.
     */
    PrintMultiDialog printMultiDialog;

    @BindView(R.id.ll_filter)
    OrderSearchFilterLayout searchFilterLayout;

    /**
     * Built on the first showSearchTypePopup call and reused on later calls.
     */
    private PopupWindow filterPopup;

    /**
     * The filter sections received in the intent extra "filter". They decide whether the filter
     * bar is shown and are sent with every search.
     */
    private List<Section> sections;

    private String filterTitle = "";

    /**
     * Replaced by the stored preference in initSearchViews before any user-driven search, and sent
     * with each search request.
     */
    private int searchType = SEARCH_TYPE_FUZZY;

    /**
     * Alternates on each tap of the search field. The first tap selects all the text and the
     * second leaves the selection alone, so a third tap selects all again.
     */
    private boolean selectAllNext = true;

    /**
     * Values for searchType. They are persisted through AppSettingsStore, and the fuzzy mode
     * clears the field hint.
     */
    public static final int SEARCH_TYPE_FUZZY = 0;

    public static final int SEARCH_TYPE_EXACTLY = 1;

    /**
     * True when the filter sections are of a supported type (see initSearchViews); false after the
     * user clears the filter bar. It is sent with every search.
     */
    private boolean hasFilter;

    /**
     * Starts true and is set to true again by action 15; no line in this class sets it to false,
     * so onPause currently unregisters the Flutter handler only while finishing.
     */
    private boolean keepBinding = true;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts this screen with a filter title and filter sections as extras. The cast means the
     * caller must pass a List implementation that is also Serializable, such as ArrayList; any
     * other list throws ClassCastException here.
     */
    public static void getInstance(Context context, String filterTitle, List<Section> orderFilter) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        intent.putExtra("filter_title", filterTitle);
        intent.putExtra("filter", (Serializable) orderFilter);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search;
    }

    /**
     * The order matters. Extras are read before initSearchViews uses filterTitle and sections, and
     * pagination, searchPresenter and the adapter exist before the text-change subscription, which
     * emits the field's current text as soon as it is subscribed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscribeEvents();

        readIntentExtras();

        pagination = Pagination.create();
        searchPresenter = new HistoryOrderPresenter();
        searchPresenter.attachView(this);
        orders = new ArrayList<>();
        ordersAdapter = new OrdersAdapter(orders, this, this);
        rv.setAdapter(ordersAdapter);

        refreshLayout.setHeadView(new ProgressLayout(context));
        refreshLayout.setFootView(new LoadingMoreView(context));
        refreshLayout.setTargetView(rv);

        refreshLayout.setAutoLoadMore(true);
        // Load-more requests the next batch with the current pagination state, while
        // pull-to-refresh resets pagination first so the list starts over.
        refreshLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagination.reset();
                loadOrders();
            }
        });

        setToolBar(toolbar);

        // Registers this activity to receive Flutter attachment calls. onResume registers it again
        // because another screen may have taken the shared handler in the meantime.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(this);

        // 15 dp converted to pixels, used as both the width and height of the clear icon.
        int width = (int) ScreenUtils2.dpToPx(15);
        etSearch.setClearIcon(ContextCompat.getDrawable(context, R.drawable.ic_et_clear), width, width);
        // The initial empty text emitted on subscription is dropped by onSearchTextChanged, so
        // opening the screen does not start a search.
        getSubscriptions().add(RxTextView
                .textChangeEvents(etSearch)
                .subscribe(this::onSearchTextChanged));
        getSubscriptions().add(RxView.clicks(etSearch).subscribe(this::toggleSelectAll));

        initSearchViews();
    }

    /**
     * Each change that leaves non-empty text stores it as the keyword and starts a search from a
     * reset page, with no delay between keystrokes. Text that becomes empty is ignored, so the
     * list keeps its last results.
     */
    private void onSearchTextChanged(TextViewTextChangeEvent e) throws Exception {
        String text = e.text().toString();
        if (!TextUtils.isEmpty(text)) {
            searchKeyword = text;
            pagination.reset();
            loadOrders();
        }
    }

    private void toggleSelectAll(Object object) throws Exception {
        if (selectAllNext) {
            etSearch.selectAll();
        }
        selectAllNext = !selectAllNext;
    }

    /**
     * The sections extra is cast without a type check. If there is no intent, filterTitle keeps
     * its empty default and sections stays null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            filterTitle = getIntent().getStringExtra("filter_title");
            sections = (List<Section>) getIntent().getSerializableExtra("filter");
        }
    }

    /**
     * Restores the saved search type before showing the label: fuzzy mode shows an empty hint, and
     * exact mode shows the order-number/price hint.
     */
    private void initSearchViews() {
        searchType = AppSettingsStore.INSTANCE.getOrderSearchType();
        if (searchType == SEARCH_TYPE_FUZZY) {
            etSearch.setHint("");
            tvSearchView.setText(getResources().getString(R.string.fuzzy));
        } else {
            etSearch.setHint(getString(R.string.order_number_price));
            tvSearchView.setText(getResources().getString(R.string.exactly));
        }
        tvSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTypePopup();
            }
        });

        searchFilterLayout.setFilterText(filterTitle);
        hasFilter = false;
        // Example: with no section of type 2, getSectionSearchType returns 1, which is neither 9
        // nor 5, so the filter bar is shown. If the first type-2 section converts to 5, the bar is
        // hidden and hasFilter stays false.
        if (isSupportedType(getSectionSearchType(sections))) {
            hasFilter = true;
        }
        searchFilterLayout.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
        // Clearing the filter hides the bar and drops the filter flag, then starts a refresh of
        // the list.
        searchFilterLayout.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFilterLayout.setVisibility(View.GONE);
                hasFilter = false;
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * Returns the converted select-order type of the first section whose type is 2 and stops
     * there. It falls back to 1 when no section matches, so the default is treated as supported.
     */
    private int getSectionSearchType(List<Section> sections) {
        for (Section section : sections) {
            if (2 == section.getSectionType()) {
                return Section.ConvertToReal(section.getSelectOrderType());
            }
        }
        return 1;
    }

    /**
     * The popup is built once, and each of its two items saves the chosen type, updates the hint
     * and label, closes the popup and refreshes the list. The window is dimmed to 0.7 alpha before
     * the popup is shown, and the dismiss listener restores full opacity however the popup closes.
     */
    @SuppressLint("CheckResult")
    private void showSearchTypePopup() {
        if (filterPopup == null) {
            View popupMenuView = View.inflate(this, R.layout.view_search_type_select_menu, null);
            // The last argument makes the popup focusable, so it takes touch focus while it is
            // open, and together with the outside-touchable flag a tap outside closes it.
            filterPopup = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);
            filterPopup.setOnDismissListener(() -> {
                restoreWindowAlpha();
            });
            RxView.clicks(popupMenuView.findViewById(R.id.tv_search_type_fuzzy)).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    searchType = SEARCH_TYPE_FUZZY;
                    AppSettingsStore.INSTANCE.setOrderSearchType(searchType);
                    etSearch.setHint("");
                    tvSearchView.setText(getResources().getString(R.string.fuzzy));
                    filterPopup.dismiss();
                    refreshLayout.startRefresh();
                }
            });
            RxView.clicks(popupMenuView.findViewById(R.id.tv_search_type_accurate)).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    searchType = SEARCH_TYPE_EXACTLY;
                    AppSettingsStore.INSTANCE.setOrderSearchType(searchType);
                    etSearch.setHint(getString(R.string.order_number_price));
                    tvSearchView.setText(getResources().getString(R.string.exactly));
                    filterPopup.dismiss();
                    refreshLayout.startRefresh();
                }
            });
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        filterPopup.showAsDropDown(tvSearchView);
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void toggleReserve() {
        // Asks for the opposite of the current reserve state. reserveComplete flips the local copy
        // once the call succeeds.
        presenter.setReserve(selectedOrder.getId(), !selectedOrder.isReserveComplete());
    }

    /**
     * The only place a search request is sent. It reads the fields at call time, so changes to the
     * keyword, type or filter take effect on the next call.
     */
    private void loadOrders() {
        searchPresenter.searchOrders(searchKeyword, pagination.getPage(), pagination.getPageSize(),
                hasFilter, sections, searchType);
    }

    /**
     * Redraws all rows on return, which picks up edits made to list items while the screen was
     * covered, such as the attachment flag set in getAttachmentSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        ordersAdapter.notifyDataSetChanged();
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is cleared on pause when keepBinding is false or the screen is closing, so
        // the screen resumed next can take it over. Option 15 sets it to true before loading
        // attachments.
        if (!keepBinding || isFinishing()) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels the pending search work and frees the print dialog only if a print was ever started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        searchPresenter.onCancel();
        if (printMultiDialog != null) {
            printMultiDialog.release();
        }
    }

    @Override
    public void OnLoadingSuccess(Object object) {
    }

    /**
     * Action 6 calls shareOrder with a null second argument, while action 14 calls it with
     * "native".
     */
    private void deleteOrderRequest() {
        presenter.shareOrder(selectedOrder.getId(), null);
    }

    /**
     * A fresh result replaces the list, and an empty fresh result clears it and shows the empty
     * message. A non-fresh result is appended and leaves the empty message as it was.
     */
    @Override
    public void onHistoryOrderResult(List<HistoryOrder> eOrders, boolean isFresh) {
        if (isFresh) {
            if (eOrders.isEmpty()) {
                orders.clear();
                ordersAdapter.notifyDataSetChanged();
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setVisibility(View.GONE);
                OrderListUtils.replaceOrders(pagination, refreshLayout, orders, eOrders, ordersAdapter);
            }
        } else {
            OrderListUtils.appendOrders(pagination, refreshLayout, orders, eOrders, ordersAdapter);
        }
    }

    /**
     * Adapter position of the tapped row, used to redraw just that row. It is null until a row is
     * tapped.
     */
    private Integer selectedPosition;

    /**
     * Stores the order and its position before the sheet opens, because the option handlers read
     * these fields instead of their arguments in most cases.
     */
    @Override
    public void onOrderClick(HistoryOrder order, int position) {
        selectedPosition = position;
        selectedOrder = order;
        new BottomSheet(context, bottomSheetListener, order)
                .show();
    }

    /**
     * Maps the numeric action code chosen in the bottom sheet to a handler; codes outside 1 to 15
     * do nothing. Actions 13 and 15 use the historyOrder argument, and every other action uses
     * selectedOrder.
     */
    BottomSheet.OptionListener bottomSheetListener = new BottomSheet.OptionListener() {
        @Override
        public void onOptionSelected(boolean isLongClick, int actionType, HistoryOrder historyOrder) {
            switch (actionType) {
                case 1:
                    addToCart();
                    break;
                case 2:
                    confirmOrder();
                    break;
                case 3:
                    returnOrder();
                    break;
                case 4:
                    showPrintMenu(isLongClick);
                    break;
                case 5:
                    presenter.refreshOrderDetail(selectedOrder.getId());
                    break;
                case 6:
                    deleteOrderRequest();
                    break;
                case 7:
                    showShipMethodDialog();
                    break;
                case 8:
                    confirmDeleteOrder();
                    break;
                case 9:
                    confirmUnbindReserve();
                    break;
                case 10:
                    showTagSettings();
                    break;
                case 11:
                    toggleReserve();
                    break;
                case 12:
                    // When the logistic-number setting is on, a dialog asks how many copies to
                    // print and prints that many; otherwise exactly one copy is printed at once.
                    if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("logistic_order_num_switch")) {
                        new LogisticOrderNumberDialog().show(context, times -> showPrintDialog(isLongClick, times));
                    } else {
                        printCopies(isLongClick, 1);
                    }
                    break;
                case 13:
                    OrderSaleFormatter.openOrderInfo(context, historyOrder.getId(), historyOrder.getNumber(), historyOrder.getType());
                    break;
                case 14:
                    presenter.shareOrder(selectedOrder.getId(), "native");
                    break;
                case 15:
                    // Keeps the Flutter handler bound while the attachment screen opens. The null
                    // result makes getAttachmentSuccess navigate instead of replying to Flutter.
                    keepBinding = true;
                    presenter.loadAttachments(historyOrder.getId(), null);
                    break;
            }
        }

        // Makes sure the shared print dialog exists, then prints the requested number of copies.
        private void showPrintDialog(boolean isLongClick, int times) {
            if (printMultiDialog == null) {
                printMultiDialog = new PrintMultiDialog(context);
            }
            printCopies(isLongClick, times);
        }
    };

    /**
     * Joins the chosen tag names into a comma string. Example: [red, big] becomes "[red, big]"
     * from toString, and removing brackets and spaces leaves "red,big". Spaces inside a tag name
     * are removed as well, so "red box" is sent as "redbox".
     */
    private void showTagSettings() {
        new TagFilterDialog(this, selectedOrder, new TagFilterDialog.OnTagsSelectedListener() {
            @Override
            public void onTagsSelected(List<String> tagNames) {
                presenter.setOrderTag(selectedOrder.getId(), tagNames.toString().replace("[", "")
                        .replace("]", "").replace(" ", ""));
            }
        });
    }

    /**
     * Reloads with the current pagination state rather than resetting it.
     */
    @Override
    public void onTagSettingSuccess() {
        loadOrders();
    }

    /**
     * The message depends on the order. Default or purchase orders get the customer text when
     * getClient_type() is true and the supplier text otherwise, and any other order gets an empty
     * message. Confirming calls presenter.unbindReserve for the selected order.
     */
    private void confirmDeleteOrder() {
        DialogUtils.showDialog(this, "",
                selectedOrder.isDefault() || selectedOrder.isPurchaseOrder() ? selectedOrder.getClient_type() ? getString(R.string.confirm_delete_customer) : getString(R.string.confirm_delete_supplier) : "",
                getString(R.string.cancel), null,
                getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.unbindReserve(selectedOrder.getId());
                    }
                });
    }

    /**
     * If the cart holds items, the user must first confirm losing the unsubmitted order; with an
     * empty cart the request is sent at once.
     */
    private void confirmUnbindReserve() {
        if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tips_lost_unsubmitted_order)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            unbindReserve();
                        }
                    })
                    .show();
        } else {
            unbindReserve();
        }

    }

    /**
     * Calls setFollowOrder with false for the selected order. onUnbindReserveSuccess then shows a
     * toast and reloads the list.
     */
    private void unbindReserve() {
        presenter.setFollowOrder(selectedOrder.getId(), false);
    }

    @Override
    public void onUnbindReserveSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.operation_success));
        loadOrders();
    }

    /**
     * Does nothing but show a toast when shipping is disabled in the config. Otherwise option 0
     * asks for confirmation and sends status 1, option 1 sends status 2 at once, and option 2 asks
     * for confirmation and sends status 3.
     */
    private void showShipMethodDialog() {

        if (!DataManager.getInstance().getConfig().getShippingEnable()) {
            ToastUtils3.showLongToast(getString(R.string.function_toast));
            return;
        }
        new AlertDialog.Builder(this)
                .setAdapter(new ArrayAdapter<>(this, R.layout.list_item_dialog_single_choice,
                                new String[]{getString(R.string.logistics), getString(R.string.pick_up_in_person), getString(R.string.modify_reserve_no)}),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        showReserveConfirm(false, selectedOrder.getId());
                                        break;

                                    case 1:
                                        presenter.modifyGoodsStatus(2, selectedOrder.getId());
                                        break;
                                    case 2:
                                        showReserveConfirm(true, selectedOrder.getId());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The message text depends on isModify, but the title and buttons are the same for both cases.
     */
    private void showReserveConfirm(boolean isModify, String orderId) {
        String tips = getResources().getString(isModify ? R.string.modify_reserve_no_tips : R.string.alter_reserve_no_tips);
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.modify_reserve_no_title))
                .setMessage(tips)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> onReserveConfirmed(isModify, orderId, dialog, which))
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which)
                ).show();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    /**
     * Maps the confirmation to a status code: 3 when modifying and 1 otherwise. The dialog and
     * which arguments are not used.
     */
    private void onReserveConfirmed(boolean isModify, String orderId, DialogInterface dialog, int which) {
        int showType = isModify ? 3 : 1;
        presenter.modifyGoodsStatus(showType, orderId);
    }

    /**
     * Opens the partial-shipment screen for the selected order with request code 32; the
     * orderDetail argument is not used.
     */
    @Override
    public void onModifyShip(OrderDetail orderDetail) {
        Intent intent = new Intent(this, PartialShipmentActivity.class);
        intent.putExtra("ORDER_ID", selectedOrder.getId());
        startActivityForResult(intent, 32);
    }

    /**
     * Wraps the attachment list in an AnnexBean with one "private" segment and video and cover
     * options set to 0, then converts it to a HashMap through JSON. A null result means the
     * request came from action 15, so the map is used to open the attachment screen; otherwise
     * Flutter receives code 0 when attachments exist or 1 when the list is empty, along with the
     * list.
     */
    @Override
    public void getAttachmentSuccess(AttachmentResponse data, MethodChannel.Result result) {
        List<AttachmentBean> list = data.getList();
        AnnexBean annexBean = new AnnexBean(list);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.other)));
        annexBean.setSegments(segments);
        annexBean.setShowChooseVideo(0);
        annexBean.setShowTakeVideo(0);
        annexBean.setShowCover(0);
        String jsonStr = JsonHelper.getInstance().toJson(annexBean);
        HashMap map = JsonHelper.getInstance().fromJson(jsonStr, HashMap.class);
        if (result == null) {
            AccountNavigator.navigate(this, map);
        } else {
            HashMap maps = new HashMap();
            maps.put("code", list.size() > 0 ? 0 : 1);
            maps.put("list", map.get("list"));
            // If selectedOrder is still an element of orders, the row's attachment flag is set to
            // match whether any attachments remain.
            int position = orders.indexOf(selectedOrder);
            if (position >= 0) {
                orders.get(position).setShow_attachment_tag(list.size() > 0 ? 1 : 0);
            }
            result.success(maps);
        }
    }

    /**
     * After an upload, reloads the selected order's attachments and passes the same Flutter result
     * along, so the caller gets the updated list through getAttachmentSuccess.
     */
    @Override
    public void addAttachmentSuccess(MethodChannel.Result result) {
        presenter.loadAttachments(selectedOrder.getId(), result);
    }

    /**
     * Replies to Flutter with code 1 when the id is the empty string and 0 otherwise, and sends
     * the id back.
     */
    @Override
    public void delAttachmentSuccess(String id, MethodChannel.Result result) {
        HashMap maps = new HashMap();
        maps.put("code", "".equals(id) ? 1 : 0);
        maps.put("id", id);
        result.success(maps);
    }

    /**
     * Fills the field with the current remark and selects it all on focus, so typing replaces it.
     * OK sends the edited text for the selected order.
     */
    private void showRemarkDialog(String currentRemark) {
        View view = View.inflate(this, R.layout.widget_single_line_edit_text, null);
        EditText input = view.findViewById(R.id.et_editText);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSelectAllOnFocus(true);
        input.setText(currentRemark);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.enter_remark))
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.modifyRemark(input.getText().toString(), selectedOrder.getId());
                    }
                })
                .show();
        // Forced display input method
        input.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void run() {
                // Runs 100 ms after the dialog is shown, so the field is attached and can receive
                // the soft keyboard.
                InputMethodManager inputManager = (InputMethodManager) OrderSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, 0);
            }
        }, 100);
    }

    /**
     * Reloads with the current pagination state; the shipping argument is not used.
     */
    @Override
    public void onModifySuccess(String shipping) {
        refreshList();
    }

    /**
     * Starts a refresh of the list, unlike the other overload, which calls loadOrders directly.
     */
    @Override
    public void onModifySuccess() {
        refreshLayout.startRefresh();
    }

    /**
     * Created once in tag mode. Its listener saves the chosen tag printer's serial number to the
     * selected order through updateOrderSn, and reload is called on every label print.
     */
    private PrintHelper printHelper;

    /**
     * onPrinted marks the order printed and redraws its row only when the printed id matches
     * selectedOrder, so a late callback for another order changes nothing. Failures show a dialog
     * in non-Wi-Fi mode and a toast otherwise.
     */
    PrintMultiDialog.PrintCallback printListener = new PrintMultiDialog.PrintCallback() {
        @Override
        public void onPrinted(String historyId) {
            if (!TextUtils.isEmpty(historyId) && selectedOrder != null && historyId.equals(selectedOrder.getId())) {
                selectedOrder.setIs_printed(true);
                if (ordersAdapter != null && selectedPosition != null) {
                    ordersAdapter.notifyItemChanged(selectedPosition);
                }
            }
        }

        @Override
        public void onFailed(boolean nonWifiMode, String msg) {
            if (nonWifiMode) {
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            } else {
                ToastUtils.showShortToast(context, msg);
            }
        }
    };

    /**
     * In print mode 1, printing goes through showPrintOptions. Otherwise purchase orders, and
     * default orders when sale-doc tag printing is enabled, get a choice list; because && binds
     * tighter than ||, a purchase order gets the list even when tag printing is off. All other
     * orders print directly.
     */
    private void showPrintMenu(boolean isLongClick) {
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            showPrintOptions(isLongClick);
        } else if (selectedOrder.isPurchaseOrder() || selectedOrder.isDefault() && DataManager.getInstance().isPrintSaleDocTagEnabled()) {
            String[] items = new String[]{getString(R.string.print_order)};
            // The label item is offered only when the tag-printer plugin is active, so item index
            // 1 always means label printing.
            if (DataManager.getInstance().isPluginActive(Plugin.ID_TAG_PRINTER)) {
                items = new String[]{getString(R.string.print_order), getString(R.string.print_label)};
            }

            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.print_choices_label))
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                printOrderLabel("", 0, isLongClick);
                            } else {
                                if (printHelper == null) {
                                    printHelper = new PrintHelper(context);
                                    printHelper.setTagMode(true);
                                    printHelper.setListener(new PrintHelperListener(context) {
                                        @Override
                                        public void onPrinterSelected(String tagSN, int drawerCount) {
                                            presenter.updateOrderSn(selectedOrder.getId(), tagSN);
                                        }
                                    });
                                }
                                printHelper.reload();
                            }
                        }
                    })
                    .show();
        } else {
            printOrderLabel("", 0, isLongClick);
        }
    }

    /**
     * If a default printer serial number is saved and the action was a short tap, the order prints
     * to that printer; a long tap or no saved printer uses printWithShop. The final flag passed is
     * the inverse of getClient_type().
     */
    private void printOrderLabel(String shopName, long shopId, boolean isLongClick) {
        if (printMultiDialog == null) {
            printMultiDialog = new PrintMultiDialog(context);
        }
        String printerSN = LocalSettingHelper.INSTANCE.getDefaultPrinterSN();
        if (!TextUtils.isEmpty(printerSN) && !isLongClick) {
            printMultiDialog.printWithShopAndMode(
                    selectedOrder.getId(), selectedOrder.getType(), printerSN, 0,
                    printListener, shopName, shopId, !selectedOrder.getClient_type());
        } else {
            printMultiDialog.printWithShop(selectedOrder.getId(), selectedOrder.getType(),
                    printListener, shopName, shopId, !selectedOrder.getClient_type());
        }
    }

    /**
     * Sets the copy count before printing. As in printOrderLabel, a saved logistics printer is
     * used only on a short tap, and both calls pass mode 3.
     */
    private void printCopies(boolean isLongClick, int copies) {
        if (printMultiDialog == null) {
            printMultiDialog = new PrintMultiDialog(context);
        }
        printMultiDialog.setPrintTimes(copies);

        String smallPrinterSN = LocalSettingHelper.INSTANCE.getLogisticsPrinterSN();
        if (!TextUtils.isEmpty(smallPrinterSN) && !isLongClick) {
            printMultiDialog.printWithCallbackMode(selectedOrder.getId(), selectedOrder.getType(), smallPrinterSN,
                    0, printListener, null, 3);
        } else {
            printMultiDialog.printOrderRecord(selectedOrder.getId(), selectedOrder.getType(),
                    printListener, null, 3);
        }
    }

    /**
     * Default orders first ask for a shop through ShopSwitchDialog and print with it, while other
     * orders print with an empty shop name and id 0.
     */
    private void showPrintOptions(boolean isLongClick) {
        if (selectedOrder.isDefault()) {
            new ShopSwitchDialog(this, new ShopSwitchDialog.OnOrderTypeSelectedListener() {
                @Override
                public void onOrderTypeSelected(String shopName, long shopId) {
                    printOrderLabel(shopName, shopId, isLongClick);
                }
            }).show5();

        } else {
            printOrderLabel("", 0, isLongClick);
        }
    }

    /**
     * A blocked document type with returned quantity only shows a notice. Otherwise a non-empty
     * cart needs confirmation first, and the request is voidOrder for the selected order.
     */
    private void returnOrder() {
        if (OrderSaleFormatter.isReturnDocBlocked(selectedOrder.getType()) && selectedOrder.getReturnQuantity()) {
            showReturnNotice(true);
        } else if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tips_lost_unsubmitted_order)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            presenter.voidOrder(selectedOrder.getId());
                        }
                    })
                    .show();
        } else {
            presenter.voidOrder(selectedOrder.getId());
        }
    }

    /**
     * Requests the order detail, and onGetOrderDetail uses its remark to open the remark dialog.
     */
    private void confirmOrder() {

        presenter.loadOrderDetail(selectedOrder.getId());
    }

    /**
     * Same checks as returnOrder, but it sets CartFragment.autoRefresh before calling deleteOrder
     * in both branches.
     */
    private void addToCart() {
        if (OrderSaleFormatter.isReturnDocBlocked(selectedOrder.getType()) && selectedOrder.getReturnQuantity()) {
            showReturnNotice(false);
        } else if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tips_lost_unsubmitted_order)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CartFragment.autoRefresh = true;
                            presenter.deleteOrder(selectedOrder.getId());
                        }
                    })
                    .show();
        } else {
            CartFragment.autoRefresh = true;
            presenter.deleteOrder(selectedOrder.getId());
        }
    }

    /**
     * The title depends on whether the return or the add-to-cart action triggered it, and the
     * message is the same for both.
     */
    private void showReturnNotice(boolean isReturn) {
        new AlertDialog.Builder(this)
                .setTitle(isReturn ? R.string.title_return : R.string.title_not_allow)
                .setMessage(R.string.message_return_mode_on)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Section types 9 and 5 do not show the filter bar, and every other value does.
     */
    private boolean isSupportedType(int type) {
        return (9 != type) && (5 != type);
    }

    public void refreshList() {
        loadOrders();
    }

    /**
     * Native responses go to the system share sheet, and all others are passed to
     * WeChatShareHelper.
     */
    @Override
    public void onGetShareUrlSuccess(ShareResponse response) {
        if (response.nativeShare()) {
            shareNative(response);
        } else {
            WeChatShareHelper.shareResponse(response);
        }
    }

    /**
     * Saves the response bitmap through ImageUtils, attaches it as ClipData and grants read access
     * to it, so the app picked in the chooser can open it. The shared text is the title, a space,
     * then the URL.
     */
    private void shareNative(ShareResponse response) {
        final String title = String.format(getString(R.string.shared_order_details), response.getCustomer_name());
        ClipData cData = new ClipData(title, new String[]{"*/*"},
                new ClipData.Item(ImageUtils.saveBitmap(response.getBitmap(), "sale_native_share", false)));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + response.getUrl());
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(cData);
        startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Flips the local reserve flag to match the request sent by toggleReserve and redraws that
     * row, with no reload. Nothing happens if no order is selected.
     */
    @Override
    public void reserveComplete(String status) {
        if (selectedOrder != null) {
            ToastUtils.showShortToast(context, status);
            selectedOrder.setReserve_complete(!selectedOrder.isReserveComplete());
            ordersAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onGetOrderDetail(OrderDetail orderDetail) {
        showRemarkDialog(orderDetail.getRemark());
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one was running, and does
     * nothing when the layout is null.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Redraws every row when event 100060 arrives, after the base class has handled the event.
     */
    @Override
    public void onEventReceived(int eventId, CodeDataHolder data) {
        super.onEventReceived(eventId, data);
        if (eventId == 100060) {
            if (ordersAdapter != null) {
                ordersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * "bind" uploads the URLs from the argument map's "url" entry for the selected order, and
     * "delete" removes the attachment whose "id" entry is given. Both pass the Flutter result
     * along so the presenter callbacks can reply. Other method names fall through without any
     * reply.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "bind":
                HashMap hashMap = (HashMap) call.arguments;
                presenter.uploadAttachments(selectedOrder.getId(), (List) hashMap.get("url"), result);
                break;
            case "delete":
                presenter.deleteAttachment(((HashMap) call.arguments).get("id").toString(), result);
                break;
        }
    }

    @Override
    public void onHistoryOrderResult(HistoryOrderResponse response, boolean isFresh) {
    }

    @Override
    public void showLoading() {
    }
}
