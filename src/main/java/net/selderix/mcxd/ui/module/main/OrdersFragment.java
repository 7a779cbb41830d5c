/*
 * Shows a paged, filterable and sortable list of history orders and runs actions on a chosen
 * order. onViewCreated wires the adapter, sort bar, pull-to-refresh, date picker and drawer
 * filter, then triggers a refresh. A refresh runs updateOrderView, which resets the pager and asks
 * the presenter for page 1; results return through onHistoryOrderResult. Tapping an order stores
 * it in selectedOrder and selectedPosition and opens a BottomSheet whose option index picks an
 * action, and the presenter callbacks that follow read that shared selection. The fragment also
 * answers Flutter attachment calls, registering as the handler in onViewCreated and onResume and
 * unregistering according to searchPending.
 */
package net.selderix.mcxd.ui.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.R;

import com.solriro.common.datepicker.DatePickerDialog;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import net.selderix.mcxd.ui.module.order.OrderSearchActivity;
import net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity;
import net.selderix.mcxd.ui.widget.ExpandableLayoutListView;
import com.solriro.common.widget.DividerItemDecoration;
import net.selderix.mcxd.ui.widget.refreshLayout.LoadingMoreView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;
import net.selderix.mcxd.ui.widget.shopcart.SortLayout;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import unnamed.AccountNavigator;
import unnamed.CartManager;
import unnamed.ConfigChecker;
import unnamed.LocalSettingHelper;
import unnamed.DataManager;
import io.reactivex.functions.Consumer;
import unnamed.DateUtils2;
import unnamed.DateRange;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.HighlightUtils;
import unnamed.JsonHelper2;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.LogisticOrderNumberDialog;
import unnamed.OrderClickListener;
import unnamed.OrderListUtils;
import unnamed.Pagination;
import unnamed.OrderPresenter;
import unnamed.OrderSaleFormatter;
import unnamed.OrderView;
import unnamed.ToastUtils3;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.RefreshListener;
import unnamed.ShopSwitchDialog;
import unnamed.TagFilterDialog;
import unnamed.ToastUtils;
import unnamed.WeChatShareHelper;
import net.selderix.mcxd.bean.Plugin;

/**
 * Implements View.OnClickListener only for the search bar's click, DrawerListener to persist
 * filter edits when the drawer closes, and MethodCallHandler for the Flutter attachment channel.
 */
public class OrdersFragment extends MvpBaseFragment<OrderPresenter> implements View.OnClickListener, DrawerLayout.DrawerListener, OrderClickListener, OrderView, MethodChannel.MethodCallHandler {

    /**
     * The three summary text views are filled only in onHistoryOrderResult, and only when lyToday
     * is visible and the document summary is enabled.
     */
    @BindView(R.id.total_number)
    TextView todayTotalNumber;
    @BindView(R.id.total_money)
    TextView todayTotalMoney;
    @BindView(R.id.total_tax)
    TextView todayTax;
    /**
     * Shown only when the date section's selectDate is 5, in which case it displays that section's
     * start and end day.
     */
    @BindView(R.id.layoutTimePicker)
    LinearLayout layoutTimePicker;
    /**
     * updateOrderView sets this visibility before each page-1 request; onHistoryOrderResult reads
     * it to decide whether to fill the totals, and hides it when per-client totals are shown
     * instead.
     */
    @BindView(R.id.ly_today)
    LinearLayout lyToday;
    @BindView(R.id.days)
    TextView days;
    /**
     * Cleared and rebuilt with one row per client total on each result that carries the flag set.
     */
    @BindView(R.id.vip_total_layout)
    LinearLayout clientVipTotalLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Cast from the hosting context in onViewCreated and can be replaced through setListener.
     */
    MainActivity mainActivity;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.sort_layout)
    SortLayout sortLayout;
    @BindView(R.id.menu)
    ExpandableLayoutListView menuView;
    @BindView(R.id.tv_menu_title)
    TextView tvMenuTitle;
    @BindView(R.id.tv_sday)
    TextView tvSday;
    @BindView(R.id.tv_eday)
    TextView tvEday;
    /**
     * The same list instance is handed to the adapter and to OrderListUtils, so results are
     * written into it in place and the adapter sees them once notified.
     */
    List<HistoryOrder> orders;
    OrdersAdapter adapter;
    /**
     * Cached from the config both in updateOrderView and in onHistoryOrderResult, so it reflects
     * the config at the latest query or result.
     */
    boolean docSummaryEnabled;

    /**
     * Created at most once by initDrawerMenu; its sections are the filter sent with every order
     * query and the source of the menu title.
     */
    private DrawerMenuAdapter drawerAdapter;
    /**
     * Its page and page size drive load-more; updateOrderView resets it before asking for page 1.
     */
    Pagination orderPager;
    @BindView(R.id.search_bar)
    androidx.appcompat.widget.SearchView searchBar;
    /**
     * Set in onOrderClick and read by every bottom-sheet action and by the presenter callbacks, so
     * it must stay the order the pending request was made for.
     */
    HistoryOrder selectedOrder;
    private Integer selectedPosition;
    /**
     * Index into the five labels built in initSortLayout, passed as-is to presenter.filterOrders;
     * 0 is the first label.
     */
    private int sortType = 0;
    /**
     * Built lazily by initDatePicker; datePickerListener is already non-null then, because field
     * initializers run when the fragment is constructed.
     */
    private DatePickerDialog datePicker;
    /**
     * Set true when the search screen is opened from the search bar and cleared in onResume; while
     * true, onPause unregisters the Flutter handler and onDestroy leaves it alone.
     */
    private boolean searchPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void OnLoadingSuccess(Object result) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // subscribeEvents runs first so the sticky refresh event handled in onStickyEventReceived
        // can reach this fragment.
        super.onViewCreated(view, savedInstanceState);
        subscribeEvents();
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) context;
        orderPager = Pagination.getInstance();
        orders = new ArrayList<>();
        // The adapter wraps the same orders list that results are later written into.
        adapter = new OrdersAdapter(orders, this, getContext());
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mainActivity, R.color.line)));

        initSortLayout();
        // Starts the search bar collapsed to its icon, so tapping it reaches onClick rather than
        // an inline text field.
        searchBar.onActionViewCollapsed();
        searchBar.setOnSearchClickListener(this);
        initRefreshLayout();
        initDatePicker();
        // Makes this fragment the receiver of Flutter attachment calls while it is on screen.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(this);


        // Goes through the refresh layout, whose onRefresh listener runs updateOrderView for page
        // 1.
        refreshOrderList();
        drawerLayout.addDrawerListener(this);
        refreshDrawerMenu();

        // Formats the nearly-days string with the configured number of viewable days and appends
        // the day suffix; any exception from the config lookup or formatting falls back to the
        // plain unformatted string.
        String dayDes;
        try {
            dayDes = String.format(getString(R.string.nearly_days), String.valueOf(DataManager.getInstance().getViewDocDays2())) + getString(R.string.day);
        } catch (Exception e) {
            dayDes = getString(R.string.nearly_days);
        }
        days.setText(dayDes);


    }

    /**
     * 刷新筛选菜单
     */
    public void refreshDrawerMenu() {
        if (context != null) {
            initDrawerMenu(context);
            drawerAdapter.setSections(LocalSettingHelper.INSTANCE.getOrderFilter().translate2SectionList());
            menuView.setAdapter(drawerAdapter);
        }
    }

    /**
     * Creates the adapter only once, so later calls keep the same sections and changed flag.
     */
    private void initDrawerMenu(Context context) {
        if (drawerAdapter == null)
            drawerAdapter = new DrawerMenuAdapter(context);
    }


    private void initDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerDialog(context);
            datePicker.setExceedTip(getString(R.string.date_choose_error));
            datePicker.setListener(datePickerListener);
        }
    }

    /**
     * Sets up the five sort labels and selects index 0, which matches the initial sortType.
     */
    private void initSortLayout() {
        String[] strings = {getString(R.string.sort_auto), getString(R.string.sort_date_up), getString(R.string.sort_date_down), getString(R.string.sort_money_up), getString(R.string.sort_money_down)};
        sortLayout.setStringArray(strings);
        sortLayout.setSortType(0);
        sortLayout.setOnItemClickAction(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                onSortItemSelected(integer);
            }

            // Reads the selection from sortLayout instead of the passed value, and reloads only
            // when it differs from sortType, so choosing the current option again sends no query.
            public void onSortItemSelected(Integer integer) throws Exception {
                int selected = sortLayout.getSelected();
                if (sortType != selected) {
                    sortType = selected;
                    reloadOrders();
                }
            }
        });
    }

    /**
     * Load-more asks for orderPager's current page with the current filter and sort;
     * pull-to-refresh runs updateOrderView, which restarts at page 1.
     */
    private void initRefreshLayout() {
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setBottomView(new LoadingMoreView(context));
        refreshLayout.setTargetView(rv);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.filterOrders(orderPager.getPage(), drawerAdapter.getSections(), orderPager.getPageSize(), sortType);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                updateOrderView();
            }
        });
    }

    /**
     * Sends the inverse of the order's current reserve-complete flag; reserveComplete later flips
     * the local copy to match.
     */
    private void reserveOrder() {
        presenter.setReserve(selectedOrder.getId(), !selectedOrder.isReserveComplete());
    }

    @Override
    public void loadData() {
        refreshLayout.triggerRefresh();
    }

    /**
     * Passes the selected id to presenter.shareOrder with a null second argument, whereas option
     * 14 passes "native".
     */
    private void deleteOrder() {
        presenter.shareOrder(selectedOrder.getId(), null);
    }

    private void setOrderTags() {
        new TagFilterDialog(getContext(), selectedOrder, new TagFilterDialog.OnTagsSelectedListener() {
            @Override
            public void onTagsSelected(List<String> selectedTagList) {
                // List.toString gives "[a, b]"; stripping brackets and spaces turns it into "a,b",
                // removes spaces inside tag names too, and turns an empty selection into an empty
                // string.
                String tags = selectedTagList.toString();
                tags = tags.replace("[", "").replace("]", "").replace(" ", "");
                presenter.setOrderTag(selectedOrder.getId(), tags);
            }
        });
    }

    @Override
    public void onTagSettingSuccess() {
        refreshOrderList();
    }

    private void confirmCancelOrder() {
        // Default and purchase orders get the return message when getClient_type is true and the
        // pay message when it is false; all other orders get an empty message.
        String tip = (selectedOrder.isDefault() || selectedOrder.isPurchaseOrder()) ? selectedOrder.getClient_type() ? getString(R.string.pay_return_order_message) : getString(R.string.pay_order_message) : "";
        DialogUtils.showDialog(getActivity(), "", tip, getString(R.string.button_cancel), null, getString(R.string.pay_confirm_cancel_order), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.voidOrder(selectedOrder.getId());

            }
        });
    }

    /**
     * A non-empty cart triggers a warning and confirmation first; an empty cart unbinds at once.
     */
    private void confirmUnbindReserve() {
        if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.pay_order_will_lost).setNegativeButton(R.string.button_cancel, null).setPositiveButton(R.string.pay_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unbindReserve();
                }
            }).show();
        } else {
            unbindReserve();
        }
    }

    private void unbindReserve() {
        presenter.setFollowOrder(selectedOrder.getId(), false);
    }

    @Override
    public void onUnbindReserveSuccess() {
        ToastUtils.showShortToast(getActivity(), getString(R.string.pay_success_unordered));
        refreshOrderList();
    }

    /**
     * Refuses with a toast when shipping is disabled in the config. Otherwise it offers two labels
     * for transfer orders and three for others, with purchase and sale orders getting different
     * wording.
     */
    private void showShippingOptions() {
        if (!DataManager.getInstance().getConfig().getShippingEnable()) {
            ToastUtils3.showLongToast(getString(R.string.permission_denied_f));
            return;
        }
        final boolean isTransfer = selectedOrder.isTransferOrder();
        final boolean purchase = selectedOrder.isPurchaseOrder();
        String[] items = isTransfer ? purchase ? new String[]{getString(R.string.modify_goods_good_state), getString(R.string.order_modify_number_state)}
                : new String[]{getString(R.string.deliver_goods), getString(R.string.order_outofstock_accept)}

                : purchase ? new String[]{getString(R.string.modify_goods_good_state), getString(R.string.all_ready_entry), getString(R.string.order_modify_number_state)}
                : new String[]{getString(R.string.deliver_goods), getString(R.string.ready_for_outbound), getString(R.string.order_outofstock_accept)};

        new AlertDialog.Builder(getContext()).setAdapter(new ArrayAdapter<>(getContext(), R.layout.dialog_choose_item, items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index maps to a status change by position, not by label. Example: a
                // non-transfer sale order lists deliver, ready-for-outbound and out-of-stock;
                // index 1 calls modifyGoodsStatus(2, id) with no confirmation, and index 2 asks
                // for confirmation with isOutbound true, which sends status 3. Index 2 only exists
                // in the three-item lists.
                switch (which) {
                    case 0:
                        confirmStateChange(false, selectedOrder.getId());
                        break;
                    case 1:

                        if (isTransfer)
                            confirmStateChange(true, selectedOrder.getId());
                        else
                            presenter.modifyGoodsStatus(2, selectedOrder.getId());
                        break;
                    case 2:
                        confirmStateChange(true, selectedOrder.getId());
                        break;
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.button_cancel, null).show();
    }

    /**
     * The outbound flag picks the message; OK forwards to applyStateChange, and Cancel does
     * nothing.
     */
    private void confirmStateChange(final boolean isOutbound, final String orderId) {
        String message = getResources().getString(isOutbound ? R.string.ready_for_outbound_tips : R.string.order_cancel_out_of_stock_tip);
        new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.delete_tips)).setMessage(message).setPositiveButton(getResources().getString(R.string.button_ok), (dialog, which) -> applyStateChange(isOutbound, orderId, dialog, which)).setNegativeButton(getResources().getString(R.string.button_cancel), (dialog, which) -> ignoreDialog(dialog, which)).show();
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    private void applyStateChange(boolean isOutbound, String orderId, DialogInterface dialog, int which) {
        // Sends status 3 for the outbound path and 1 otherwise.
        final int status = isOutbound ? 3 : 1;
        presenter.modifyGoodsStatus(status, orderId);
    }

    @Override
    public void onModifyShip(OrderDetail orderDetail) {
        // Request code 32 is the one onActivityResult checks before refreshing the list.
        Intent intent = new Intent(getContext(), PartialShipmentActivity.class);
        intent.putExtra("ORDER_ID", selectedOrder.getId());
        startActivityForResult(intent, 32);
    }

    /**
     * Builds an AnnexBean over the returned list with a single "private" segment and the video and
     * cover options set to 0. A null result comes from bottom-sheet option 15 and opens the
     * navigator; a non-null result answers the pending Flutter call.
     */
    @Override
    public void getAttachmentSuccess(AttachmentResponse attachmentResponse, MethodChannel.Result result) {
        List<AttachmentBean> list = attachmentResponse.getList();

        AnnexBean annexBean = new AnnexBean(list);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private",
                getResources().getString(R.string.doc_private)));
        annexBean.setSegments(segments).setShowChooseVideo(0).setShowTakeVideo(0).setShowCover(0);

        // The JSON round trip turns the bean into a plain HashMap, the form given to
        // AccountNavigator and from which the Flutter reply takes its "list" entry.
        String json = JsonHelper2.getInstance().toJson(annexBean);
        HashMap<String, Object> bean = JsonHelper2.getInstance().fromJson(json, HashMap.class);

        if (result == null) {
            AccountNavigator.navigate(getContext(), bean);
        } else {
            HashMap<String, Object> res = new HashMap<>();
            // Replies with code 0 when there is at least one attachment and 1 when the list is
            // empty.
            res.put("code", list.size() > 0 ? 0 : 1);
            res.put("list", bean.get("list"));
            // Updates the attachment flag on the list entry equal to selectedOrder, if it is
            // still in the list.
            int index = orders.indexOf(selectedOrder);
            if (index >= 0) {
                orders.get(index).setShow_attachment_tag(list.size() > 0 ? 1 : 0);
            }
            result.success(res);
        }
    }

    @Override
    public void addAttachmentSuccess(MethodChannel.Result result) {
        // After an upload, reloads the attachments with the same Flutter result, so the "bind"
        // call is answered by getAttachmentSuccess with the fresh list and code.
        presenter.loadAttachments(selectedOrder.getId(), result);
    }

    @Override
    public void delAttachmentSuccess(String id, MethodChannel.Result result) {
        HashMap<String, Object> res = new HashMap<>();
        // An empty or null id is reported as code 1, anything else as code 0, and the id is echoed
        // back.
        res.put("code", TextUtils.isEmpty(id) ? 1 : 0);
        res.put("id", id);
        result.success(res);
    }

    /**
     * Prefills the current remark with select-all-on-focus, and sends the edited text for the
     * selected order when OK is tapped.
     */
    private void showRemarkDialog(String remark) {
        View view = View.inflate(getContext(), R.layout.dialog_remark, null);
        final EditText input = view.findViewById(R.id.edtInput);
        input.setSelectAllOnFocus(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(remark);
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.order_modify_remark)).setView(view).setNegativeButton(R.string.button_cancel, null).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.modifyRemark(input.getText().toString(), selectedOrder.getId());
            }
        }).show();
        // The 100 ms delay lets the dialog show the field before the soft keyboard is requested
        // for it.
        input.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, 0);
            }
        }, 100);
    }

    @Override
    public void onModifySuccess(String value) {
        refreshOrderList();
    }

    @Override
    public void onModifySuccess() {
        refreshLayout.triggerRefresh();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Print mode 1 goes straight to printWithPrice. A non-purchase order skips the chooser unless
     * it is a default order with sale-document tag printing enabled. Example: a purchase order
     * always reaches the chooser, which offers a second tag entry only when the tag-printer plugin
     * is active.
     */
    private void showPrintOptions(boolean swipeMode) {
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            printWithPrice(swipeMode);
            return;
        }
        if (!selectedOrder.isPurchaseOrder() && (!selectedOrder.isDefault() || !DataManager.getInstance().isPrintSaleDocTagEnabled())) {
            printWithDialog("", 0, swipeMode);
            return;
        }
        String[] items = {getString(R.string.print_with_price)};
        if (DataManager.getInstance().isPluginActive(Plugin.ID_TAG_PRINTER)) {
            items = new String[]{getString(R.string.print_with_price), getString(R.string.print_with_tag)};
        }
        new AlertDialog.Builder(context).setTitle(getString(R.string.choose_printer)).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    printWithDialog("", 0, swipeMode);
                } else {
                    // The tag PrintHelper is built once and reused; the printer picked from it is
                    // stored on the order through presenter.updateOrderSn.
                    if (printHelper == null) {
                        printHelper = new PrintHelper(context);
                        printHelper.setTagMode(true);
                        printHelper.setListener(new PrintHelperListener(OrdersFragment.this.context) {
                            @Override
                            public void onPrinterSelected(String sn, int mode) {
                                presenter.updateOrderSn(selectedOrder.getId(), sn);
                            }
                        });
                    }
                    printHelper.reload();
                }
            }
        }).show();
    }

    /**
     * One dialog instance is shared by the print paths and created on first use; onDestroy
     * releases it.
     */
    PrintMultiDialog printDialog;
    PrintHelper printHelper;
    PrintMultiDialog.PrintCallback printDialogListener = new PrintMultiDialog.PrintCallback() {
        @Override
        public void onPrinted(String orderId) {
            // Marks the order printed only when the reported id equals the current selection, then
            // redraws that row if a position is known.
            if (!TextUtils.isEmpty(orderId) && selectedOrder != null && orderId.equals(selectedOrder.getId())) {
                selectedOrder.setIs_printed(true);
                if (adapter != null && selectedPosition != null) {
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        }

        @Override
        public void onFailed(boolean showDialog, String message) {
            // The callback decides between a modal message and a short toast.
            if (showDialog) {
                new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.button_ok, null).show();
            } else {
                ToastUtils.showShortToast(context, message);
            }
        }
    };

    /**
     * With no default printer saved, or in swipe mode, it calls printWithShop; otherwise it prints
     * directly to the saved printer in mode 0. Both calls pass the inverse of getClient_type as
     * their last argument.
     */
    private void printWithDialog(String shopId, long id, boolean swipeMode) {
        if (printDialog == null) {
            printDialog = new PrintMultiDialog(context);
        }
        String defaultPrinterSN = LocalSettingHelper.INSTANCE.getDefaultPrinterSN();
        if (TextUtils.isEmpty(defaultPrinterSN) || swipeMode) {
            printDialog.printWithShop(selectedOrder.getId(), selectedOrder.getType(), printDialogListener, shopId, id, !selectedOrder.getClient_type());
        } else {
            printDialog.printWithShopAndMode(selectedOrder.getId(), selectedOrder.getType(), defaultPrinterSN, 0, printDialogListener, shopId, id, !selectedOrder.getClient_type());
        }
    }

    private void printWithPrice(boolean swipeMode) {
        // Default orders first pick a shop through ShopSwitchDialog and print with that shop id
        // and number; other orders print with an empty shop id and 0.
        if (selectedOrder.isDefault()) {
            new ShopSwitchDialog(getContext(), new ShopSwitchDialog.OnOrderTypeSelectedListener() {
                @Override
                public void onOrderTypeSelected(String shopId, long id) {
                    printWithDialog(shopId, id, swipeMode);
                }
            }).show5();
        } else {
            printWithDialog("", 0, swipeMode);
        }
    }

    private void returnOrder() {
        // A blocked document type that reports a return quantity only shows the warning. Otherwise
        // a non-empty cart requires confirmation before voidOrder, and an empty cart voids at
        // once.
        if (OrderSaleFormatter.isReturnDocBlocked(selectedOrder.getType()) && selectedOrder.getReturnQuantity()) {
            showReturnWarning(true);
        } else if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.pay_order_will_lost)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.pay_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.voidOrder(selectedOrder.getId());
                        }
                    }).show();
        } else {
            presenter.voidOrder(selectedOrder.getId());
        }
    }

    private void showReturnWarning(boolean isPayReturn) {
        new AlertDialog.Builder(getContext())
                .setTitle(isPayReturn ? R.string.dialog_tips_pay_return : R.string.dialog_tips_return_goods)
                .setMessage(R.string.dialog_tips_warning_message)
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen ends any pending search state, and the rows are redrawn from
        // the current list.
        searchPending = false;
        adapter.notifyDataSetChanged();
        // Registers again because onPause may have cleared the handler while a search was open.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the Flutter handler only when the pause comes from opening the search screen.
        if (searchPending) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(null);
        }
    }

    private void completeReserve() {
        // The loaded detail comes back through onGetOrderDetail, which opens the remark dialog
        // with the order's current remark.
        presenter.loadOrderDetail(selectedOrder.getId());
    }

    private void reorder() {
        // Uses the same guards as returnOrder, with the goods-return warning title. Both
        // deleteOrder paths set CartFragment.autoRefresh first.
        if (OrderSaleFormatter.isReturnDocBlocked(selectedOrder.getType()) && selectedOrder.getReturnQuantity()) {
            showReturnWarning(false);
        } else if (!CartManager.getInstance().isCartEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.pay_order_will_lost)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.pay_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CartFragment.autoRefresh = true;
                            presenter.deleteOrder(selectedOrder.getId());
                        }
                    }).show();
        } else {
            CartFragment.autoRefresh = true;
            presenter.deleteOrder(selectedOrder.getId());
        }
    }

    /**
     * Sets the number of copies before printing. Without a saved logistics printer, or in swipe
     * mode, it uses printOrderRecord; otherwise it prints to the saved printer in mode 0.
     */
    private void printOrder(boolean swipeMode, int count) {
        if (printDialog == null) {
            printDialog = new PrintMultiDialog(context);
        }
        printDialog.setPrintTimes(count);
        String selectedLogisticsId = LocalSettingHelper.INSTANCE.getLogisticsPrinterSN();
        if (TextUtils.isEmpty(selectedLogisticsId) || swipeMode) {
            printDialog.printOrderRecord(selectedOrder.getId(), selectedOrder.getType(), printDialogListener, null, 3);
        } else {
            printDialog.printWithCallbackMode(selectedOrder.getId(), selectedOrder.getType(), selectedLogisticsId, 0, printDialogListener, null, 3);
        }
    }

    @Override
    public void onOrderClick(HistoryOrder order, int position) {
        // Stores position and order before showing the sheet, because every option handler reads
        // these fields.
        selectedPosition = position;
        selectedOrder = order;
        new BottomSheet(context, bottomSheetListener, order).show();
    }

    BottomSheet.OptionListener bottomSheetListener = new BottomSheet.OptionListener() {

        @Override
        public void onOptionSelected(boolean isExtraClick, int position, HistoryOrder data) {
            // Option indices are fixed by BottomSheet; indices not listed here do nothing.
            // isExtraClick is passed as the swipe mode for the print paths.
            switch (position) {

                case 1:
                    reorder();
                    break;
                case 2:
                    completeReserve();
                    break;
                case 3:
                    returnOrder();
                    break;
                case 4:
                    showPrintOptions(isExtraClick);
                    break;
                case 5:
                    presenter.refreshOrderDetail(selectedOrder.getId());
                    break;
                case 6:
                    deleteOrder();
                    break;
                case 7:
                    showShippingOptions();
                    break;
                case 8:
                    confirmCancelOrder();
                    break;
                case 9:
                    confirmUnbindReserve();
                    break;
                case 10:
                    setOrderTags();
                    break;
                case 11:
                    reserveOrder();
                    break;
                case 12:
                    // When the local "logistic_order_num_switch" setting is on, the user picks the
                    // copy count; otherwise one copy is printed.
                    if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("logistic_order_num_switch")) {
                        new LogisticOrderNumberDialog().show(context, new LogisticOrderNumberDialog.Callback() {
                            @Override
                            public void onNumberSelected(int num) {
                                if (printDialog == null) {
                                    printDialog = new PrintMultiDialog(context);
                                }
                                printOrder(isExtraClick, num);
                            }
                        });
                    } else {
                        printOrder(isExtraClick, 1);
                    }
                    break;
                case 13:
                    OrderSaleFormatter.openOrderInfo(context, data.getId(), data.getNumber(), data.getType());
                    break;
                case 14:
                    presenter.shareOrder(selectedOrder.getId(), "native");
                    break;
                case 15:
                    presenter.loadAttachments(data.getId(), null);
                    break;
            }
        }
    };

    DatePickerDialog.DateSelectListener datePickerListener = new DatePickerDialog.DateSelectListener() {

        // Writes the chosen range into the type-1 section as year-month-day strings, then closes
        // the picker and refreshes. If no type-1 section exists, the picker stays open and nothing
        // is queried.
        @Override
        public void onDateSelected(DateRange dateRange) {
            Section section = drawerAdapter.getSectionByType(1);
            if (section != null) {
                Date start = dateRange.getStartDate();
                Date end = dateRange.getEndDate();
                section.setSday(String.format("%s-%s-%s", DateUtils2.getYear(start), DateUtils2.getMonth(start), DateUtils2.getDayOfMonth(start)));
                section.setEday(String.format("%s-%s-%s", DateUtils2.getYear(end), DateUtils2.getMonth(end), DateUtils2.getDayOfMonth(end)));
                datePicker.dismiss();
                refreshOrderList();
            }
        }
    };

    /**
     * Preloads the type-1 section's saved range, parsed as yyyy-MM-dd. If a day is missing or
     * fails to parse, the exception is swallowed and the picker keeps its previous range.
     */
    private void showDatePicker(boolean isStartDate) {
        initDatePicker();
        try {
            Section section = drawerAdapter.getSectionByType(1);
            if (section != null) {
                String sday = section.getSday();
                String eday = section.getEday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date start = sdf.parse(sday);
                Date end = sdf.parse(eday);
                DateRange dateRange = new DateRange(start, end);
                datePicker.setProperty(dateRange);
            }
        } catch (Exception e) {

        }
        // Selects which end of the range the picker edits, from the start-day or end-day click.
        datePicker.selectSide(isStartDate);
        datePicker.show();
    }


    @OnClick(R.id.sday)
    public void onSdayClick() {
        showDatePicker(true);
    }

    @OnClick(R.id.eday)
    public void onEdayClick() {
        showDatePicker(false);
    }

    @OnClick(R.id.iv_open_menu)
    public void onClickMenu() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Every list reload goes through the refresh layout, so the header animates and onRefresh runs
     * updateOrderView.
     */
    private void refreshOrderList() {
        refreshLayout.triggerRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from PartialShipmentActivity, request code 32, reloads the
        // list.
        if (resultCode == Activity.RESULT_OK && requestCode == 32) {
            refreshOrderList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a search is pending, the handler was already cleared in onPause and is left alone
        // here.
        if (!searchPending) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodCallHandler().setMethodCallHandler(null);
        }
        if (printDialog != null) {
            printDialog.release();
        }
        if (printHelper != null) {
            printHelper.release();
        }
    }

    @Override
    public void onHistoryOrderResult(HistoryOrderResponse orderResponse, boolean isLoadMore) {
        if (isLoadMore) {
            // With the flag set, the page goes to replaceOrders, and the summary and per-client
            // totals are refreshed; otherwise it goes to appendOrders and the totals are left as
            // they were.
            OrderListUtils.replaceOrders(orderPager, refreshLayout, orders, orderResponse.getList(), adapter);
        } else {
            OrderListUtils.appendOrders(orderPager, refreshLayout, orders, orderResponse.getList(), adapter);
        }
        docSummaryEnabled = DataManager.getInstance().getConfig().getDocSummaryEnable();
        // Totals are written only for a flagged result while the summary row is visible and
        // enabled; tax and quantity get their value highlighted in black.
        if (lyToday.getVisibility() == View.VISIBLE && isLoadMore && docSummaryEnabled) {
            String tax = orderResponse.getTotal_vat();
            String quantity = orderResponse.getTotal_pack_num();
            todayTax.setText(HighlightUtils.highlight(getString(R.string.total_tax) + ": " + tax, tax, Color.BLACK));
            todayTotalNumber.setText(HighlightUtils.highlight(getString(R.string.total_number) + ": " + quantity, quantity, Color.BLACK));
            todayTotalMoney.setText(orderResponse.getTotal_price());
        }
        if (isLoadMore) {
            // The old rows are always cleared on a flagged result. New rows and the hiding of
            // lyToday happen only when totals exist and both plugin checks pass, so an empty list
            // leaves the layout blank.
            clientVipTotalLayout.removeAllViews();
            List<HistoryOrderResponse.ClientVipTotal> list = orderResponse.getClientVipTotalList();
            if (list != null && !list.isEmpty() && DataManager.getInstance().isPluginActive(Plugin.ID_MULTI_CURRENCY) && DataManager.getInstance().isPlugin135Or188Enabled()) {
                for (HistoryOrderResponse.ClientVipTotal total : list) {
                    View view = createVipTotalView(total);
                    clientVipTotalLayout.addView(view);
                }
                lyToday.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats quantity with the common precision and amount with the discount precision, both with
     * BigDecimal.ZERO as the fallback.
     */
    private View createVipTotalView(HistoryOrderResponse.ClientVipTotal vipTotal) {
        View view = View.inflate(context, R.layout.cell_text_text_text_goods, null);
        TextView label = view.findViewById(R.id.label);
        TextView quantity = view.findViewById(R.id.tv_quantity);
        TextView amount = view.findViewById(R.id.tv_amount);
        label.setText(vipTotal.getLabel() + ":");
        quantity.setText(PrecisionFormatter.formatString(vipTotal.getTotalQuantity(), BigDecimal.ZERO, PrecisionAndStrategy.getCommonPrecision(), true));
        amount.setText(PrecisionFormatter.formatString(vipTotal.getTotalPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getDiscountPrecision(), true));
        return view;
    }

    @Override
    public void onGetShareUrlSuccess(ShareResponse shareResponse) {

        // The response decides between the system chooser and the helper's own share path.
        if (shareResponse.nativeShare()) {
            WeChatShareHelper.shareViaChooser(context, shareResponse);
        } else {
            WeChatShareHelper.shareResponse(shareResponse);
        }
    }

    @Override
    public void reserveComplete(String message) {
        // Flips the local flag instead of reloading, so the row matches the server without a new
        // query; nothing happens without a selection.
        if (selectedOrder != null) {
            ToastUtils.showShortToast(context, message);
            selectedOrder.setReserve_complete(!selectedOrder.isReserveComplete());
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onGetOrderDetail(OrderDetail orderDetail) {
        showRemarkDialog(orderDetail.getRemark());
    }

    public void reloadOrders() {
        // Skips the reload while the presenter is not yet attached.
        if (presenter != null) {
            updateOrderView();
        }
    }

    private void updateOrderView() {
        docSummaryEnabled = DataManager.getInstance().getConfig().getDocSummaryEnable();
        Section sectionTime = drawerAdapter.getSectionByType(1);
        // Leaves without querying if the fragment is detached or its views are unbound, which can
        // happen when called from outside after the view is gone.
        if (isDetached() || refreshLayout == null || layoutTimePicker == null || lyToday == null || tvMenuTitle == null)
            return;
        if (sectionTime != null) {
            // A selectDate of 5 shows the custom range, in day-month-year form when ConfigChecker
            // asks for it and as stored otherwise.
            if (sectionTime.getSelectDate() == 5) {
                layoutTimePicker.setVisibility(View.VISIBLE);
                if(ConfigChecker.useDayMonthYearFormat()){
                    tvSday.setText(DateUtils2.convertIsoToDayMonthYear(sectionTime.getSday()));
                    tvEday.setText(DateUtils2.convertIsoToDayMonthYear(sectionTime.getEday()));
                }else{
                    tvSday.setText(sectionTime.getSday());
                    tvEday.setText(sectionTime.getEday());
                }

            } else {
                layoutTimePicker.setVisibility(View.GONE);
            }
        }

        Section sectionOf188 = drawerAdapter.getSectionByType(7);
        // The summary row is suppressed when the multi-currency plugin is active and either the
        // type-7 section has sectionType 0 or isPlugin135Or188Enabled is true.
        boolean is188Section = DataManager.getInstance().isPluginActive(Plugin.ID_MULTI_CURRENCY) && sectionOf188 != null && sectionOf188.getSectionType() == 0;
        if (DataManager.getInstance().isPlugin135Or188Enabled() && DataManager.getInstance().isPluginActive(Plugin.ID_MULTI_CURRENCY)) {
            is188Section = true;
        }
        Section section = drawerAdapter.getSectionByType(2);
        // Example: with no suppression, docSummaryEnabled true and selectOrderType 3, the row is
        // shown; with selectOrderType 11 it is hidden. Without a type-2 section, the visibility is
        // left unchanged.
        if (section != null) {
            if (is188Section) {
                lyToday.setVisibility(View.GONE);
            } else if (section.getSelectOrderType() != 11 && docSummaryEnabled) {
                lyToday.setVisibility(View.VISIBLE);
            } else {
                lyToday.setVisibility(View.GONE);
            }
        }
        tvMenuTitle.setText(drawerAdapter.buildFilterSummary());
        // Resetting the pager before the page-1 request makes the next load-more continue from the
        // new first page.
        orderPager.reset();
        presenter.filterOrders(1, drawerAdapter.getSections(), orderPager.getPageSize(), sortType);
    }

    @Override
    public void onClick(View view) {
        // Collapses the bar again so the search happens on OrderSearchActivity, which receives the
        // current filter summary and sections.
        searchBar.onActionViewCollapsed();
        searchPending = true;
        OrderSearchActivity.getInstance(getContext(), drawerAdapter.buildFilterSummary(), drawerAdapter.getSections());
    }

    @Override
    public void hideLoading() {
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder eventMessage) {
        super.onStickyEventReceived(eventCode, eventMessage);
        // 100060 is the code onDrawerClosed posts after filter edits, so saved filter changes
        // reload the list.
        if (eventCode == 100060) {
            refreshOrderList();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The arguments are cast to a map without checking. "delete" removes by the "id" entry;
        // "bind" uploads the "url" file list to the selected order. Any other method gets no
        // reply.
        HashMap<String, Object> argument = (HashMap<String, Object>) call.arguments;
        String method = call.method;
        switch (method) {
            case "delete":
                presenter.deleteAttachment(argument.get("id").toString(), result);
                break;
            case "bind":
                List<HashMap<String, Object>> fileInfos = (List<HashMap<String, Object>>) argument.get("url");
                presenter.uploadAttachments(selectedOrder.getId(), fileInfos, result);
                break;
        }

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Clears the change flag on each opening, so onDrawerClosed only saves edits made during
        // that opening.
        drawerAdapter.setDataChanged(false);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Saves the sections to local settings and posts the refresh event only when something
        // changed.
        if (drawerAdapter.isDataChanged()) {
            LocalSettingHelper.INSTANCE.updateOrderFilter(drawerAdapter.getSections());
            EventBus.getInstance().post(new CodeDataHolder(100060));
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    /**
     * Creates the adapter if needed, refreshes and redraws it. The view checks cover calls made
     * before the views are bound.
     */
    public void refreshMenu(Context context) {
        initDrawerMenu(context);
        drawerAdapter.refresh();
        drawerAdapter.notifyDataSetChanged();
        if (menuView != null)
            menuView.invalidate();

        if (tvMenuTitle != null)
            tvMenuTitle.setText(drawerAdapter.buildFilterSummary());
    }

    public void setListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setMenuSections(List<Section> sections) {
        // Sections passed before the adapter exists are dropped.
        if (drawerAdapter != null)
            drawerAdapter.setSections(sections);
    }
}
