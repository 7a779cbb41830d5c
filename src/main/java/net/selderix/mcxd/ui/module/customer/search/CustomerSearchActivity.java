/*
 * Lets the user search customers or suppliers by keyword and hand the chosen one back to the
 * caller as an activity result. Intent extras set the customer and order type, and these build a
 * key under which the chosen search mode is remembered. Text changes and mode changes call the
 * presenter's searchCustomers, whose results come back through onCustomerResult into the list
 * shared with the adapter. A tap calls the presenter's syncCustomer, and syncCustomerSuccess may
 * then ask how to treat the cart before returnResult sets the result and closes the screen.
 */
package net.selderix.mcxd.ui.module.customer.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.dialog.ChooseItemDialog;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.ClearEditText;

import udesk.sdk.demo.R;

import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.FlutterEvent;
import unnamed.CustomerClickListener;
import unnamed.CustomerListView;
import unnamed.CustomerSearchPresenter;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.LocalSettingHelper;
import unnamed.Logger;
import unnamed.CartManager;
import unnamed.ProductRepository;
import unnamed.ScreenUtils2;
import unnamed.FlutterKey;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.view.RxView;

public class CustomerSearchActivity
    extends MvpBaseActivity<CustomerSearchPresenter>
    implements CustomerClickListener, CustomerListView {

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    CustomerSearchAdapter adapter;
    /**
     * The same instance is handed to the adapter in initViews, and later it is cleared and
     * refilled in place rather than replaced.
     */
    List<Customer> customers;

    // 客户类型
    private int customerType;
    // 单据类型
    private int orderType;
    /**
     * Current search mode, 0 to 4, matching the popup rows all, code, mobile, name and pinyin. It
     * is restored from AppSettingsStore in onCreate and saved again whenever the user picks
     * another mode.
     */
    private int searchType = 0;
    /**
     * Key under which the search mode is stored, built from the order type so that each order type
     * keeps its own remembered mode.
     */
    private String typeKey;
    private boolean customerTypeAll = false;
    /**
     * True only when orderType is 6 and customerType is 2; it also makes the popup heading show
     * the supplier label.
     */
    private boolean isSupplier = false;
    private ChooseItemDialog chooseDialog;
    /**
     * Option labels for the cart dialog shown by syncCustomerSuccess; their order must match
     * positions 0 to 3 handled there.
     */
    private List<String> typeNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_search;
    }

    /**
     * 获取bundle传递过来的数值
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the caller passes neither extra, the customer type is 0 and the order type is 1.
        customerType = getIntent().getIntExtra("CUSTOMER_TYPE", 0);
        orderType = getIntent().getIntExtra("ORDER_TYPE", 1);
        if (getIntent().hasExtra("CUSTOMER_TYPE_ALL"))
            customerTypeAll = getIntent().getBooleanExtra("CUSTOMER_TYPE_ALL", false);
        // When all customer types are requested, the type is forced to 0, overriding any
        // CUSTOMER_TYPE extra.
        if (customerTypeAll) customerType = 0;
        typeKey = String.valueOf(orderType);
        // Example: orderType 6 with customerType 2 gives the key "6SUPPLIER", while orderType 6
        // with customerType 1 gives just "6", so suppliers and customers of the same order type
        // remember separate modes.
        if (orderType == 6 && customerType == 2) {
            typeKey += "SUPPLIER";
            isSupplier = true;
        }
        // The mode is read before initViews because the adapter mode and the hints set there
        // depend on it.
        searchType = AppSettingsStore.INSTANCE.getCustomerSearchType(typeKey);
        initViews();

        // Filled after initViews; these entries are only read when the cart dialog opens.
        typeNames.add(getString(R.string.customer_default_keep_cart));
        typeNames.add(getString(R.string.customer_default_keep_cart_info));
        typeNames.add(getString(R.string.customer_default_clear_cart));
        typeNames.add(getString(R.string.public_cancel));
        chooseDialog = new ChooseItemDialog(this);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        customers = new ArrayList<>();
        // The adapter receives the same list that onCustomerResult later refills.
        adapter = new CustomerSearchAdapter(context, customers, customerType, customerTypeAll, this);
        adapter.setMode(searchType);
        list.setAdapter(adapter);
        // Sets the search-type label and the box hint for the restored mode.
        updateHints();

        // 控制ivClear显示
        final int px = (int) ScreenUtils2.dpToPx(15);
        // The clear icon is scaled to 15 dp square.
        etSearch.setClearIcon(ContextCompat.getDrawable(context, R.mipmap.ic_clear), px, px);

        // search box key event
        RxTextView.textChangeEvents(etSearch)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSearchTextChanged);

        // Each click stream keeps only the first click within 300 ms, so a double tap opens one
        // popup or finishes once.
        RxView.clicks(tvSearchType)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(this::onSearchTypeClick);

        RxView.clicks(tvSearchCancel)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(this::onCancelClick);

        CommonUtils.showKeyboard(etSearch);
    }

    //==============================================================================================
    // search box events
    //==============================================================================================

    /**
     * 关键字变更，请求接口
     */
    private void onSearchTextChanged(TextViewTextChangeEvent event) throws Exception {
        // Reached 300 ms after the last keystroke because of the debounce, back on the main
        // thread; typing "abc" quickly yields a single search for "abc" rather than three.
        final String keyword = event.text().toString();
        // An emptied box starts no search and leaves the previous results listed. Each search asks
        // for page 1 with the current mode.
        if (!TextUtils.isEmpty(keyword)) {
            adapter.setKeyword(keyword);
            presenter.searchCustomers(customerType, keyword, 1, searchType);
        }
    }

    private void onSearchTypeClick(Object o) throws Exception {
        showTypePopup();
    }

    private void onCancelClick(Object o) throws Exception {
        // The keyboard is hidden before finishing, since showKeyboard was called when the views
        // were set up.
        CommonUtils.hideKeyboard(etSearch);
        finish();
    }

    /**
     * 展示搜索类型弹窗
     */
    private void showTypePopup() {
        PopupWindow popWindow = new PopupWindow(context);
        popWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        popWindow.setFocusable(true);
        popWindow.setContentView(createPopupView(popWindow));
        popWindow.setWidth((int) ScreenUtils2.dpToPx(100));
        // The taller popup fits the five rows of the foreign flavor; other builds show fewer rows,
        // as set in createPopupView.
        popWindow.setHeight((int) ScreenUtils2.dpToPx(BuildFlavor.isForeign() ? 152 : 47));
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(tvSearchType,
            -(int) ScreenUtils2.dpToPx(10),
            (int) ScreenUtils2.dpToPx(10));
    }

    private View createPopupView(PopupWindow popWindow) {
        View contentView = View.inflate(context, R.layout.popup_customer_search_type, null);

        RelativeLayout rlAll = contentView.findViewById(R.id.rl_all);
        View vAll = contentView.findViewById(R.id.v_all);
        RelativeLayout rlCode = contentView.findViewById(R.id.rl_code);
        View vCode = contentView.findViewById(R.id.v_code);
        RelativeLayout rlMobile = contentView.findViewById(R.id.rl_mobile);
        RelativeLayout rlName = contentView.findViewById(R.id.rl_name);
        RelativeLayout rlPinyin = contentView.findViewById(R.id.rl_pinyin);
        TextView tvGroup = contentView.findViewById(R.id.tv_group);

        contentView.findViewById(R.id.v_type_name)
            .setVisibility(searchType == 4 ? View.GONE : View.VISIBLE);

        // The heading reads supplier for order type 2 or for a supplier search, and otherwise
        // shows the customer label.
        tvGroup.setText(getTypeLabel());

        // 五个item
        bindTypeOption(rlAll, 0, popWindow);
        bindTypeOption(rlCode, 1, popWindow);
        bindTypeOption(rlMobile, 2, popWindow);
        bindTypeOption(rlName, 3, popWindow);
        bindTypeOption(rlPinyin, 4, popWindow);
        // Outside the foreign flavor only the all and code rows can appear. Because bindTypeOption
        // has already hidden whichever of them is the current mode, a single row remains.
        if (!BuildFlavor.isForeign()) {
            rlMobile.setVisibility(View.GONE);
            rlName.setVisibility(View.GONE);
            rlPinyin.setVisibility(View.GONE);
            vAll.setVisibility(View.GONE);
            vCode.setVisibility(View.GONE);
        }

        return contentView;
    }

    private void bindTypeOption(final View view, final int type, final PopupWindow popupWindow) {
        // The row for the mode already in use is hidden, so the popup only offers a change.
        if (searchType == type) {
            view.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing mode 1 while the config's getShowCustomerEnable is false only shows a
                // notice; the mode, the stored setting and the results stay as they were.
                if (type == 1 && !DataManager.getInstance().getConfig().getShowCustomerEnable()) {
                    popupWindow.dismiss();
                    new AlertDialog.Builder(context)
                        .setTitle(R.string.tips)
                        .setMessage(R.string.customer_search_select_first)
                        .setNegativeButton(R.string.public_cancel, null)
                        .setPositiveButton(R.string.public_OK, null)
                        .show();
                    return;
                }

                // The new mode is applied, shown in the hints and persisted under typeKey before
                // the list is cleared.
                searchType = type;
                updateHints();

                AppSettingsStore.INSTANCE.setCustomerSearchType(typeKey, searchType);

                // 清空列表
                customers.clear();
                // Old results are dropped at once, so rows found under the previous mode are not
                // shown while the new search runs.
                adapter.notifyDataSetChanged();

                // 重新搜索
                String keyword = etSearch.getText().toString();
                // The current box text is searched again directly, since changing the mode does
                // not fire a text change event.
                if (!TextUtils.isEmpty(keyword)) {
                    presenter.searchCustomers(customerType, keyword, 1, searchType);
                }
                popupWindow.dismiss();
            }
        });
    }

    private void updateHints() {
        int hint;
        int type;
        // Picks two string resources per mode: the first is shown as the type label and the second
        // as the box hint. Unknown values fall into the mode 0 branch.
        switch (searchType) {
            case 1:
                hint = R.string.customer_search_hint_address;
                type = R.string.customer_search_type_name;
                break;
            case 2:
                hint = R.string.customer_search_hint_postcode;
                type = R.string.customer_search_hint_postcode;
                break;
            case 3:
                hint = R.string.customer_search_hint_invoice_title;
                type = R.string.customer_search_hint_invoice_title;
                break;
            case 4:
                hint = R.string.customer_search_hint_vat_number;
                type = R.string.customer_search_hint_vat_number;
                break;
            case 0:
            default:
                // In mode 0 the label depends on customerType: 2 gives the supplier label, and any
                // other value gives the customer label.
                if (customerType == 2) {
                    hint = R.string.customer_search_hint_supplier;
                } else {
                    hint = R.string.function_customers;
                }
                type = R.string.customer_search_type_name;
                break;
        }
        tvSearchType.setText(hint);
        etSearch.setHint(type);
    }

    private String getTypeLabel() {
        return getString(orderType == 2 || isSupplier ?
            R.string.customer_search_hint_supplier :
            R.string.function_customers);
    }

    //==============================================================================================
    // CustomerListView
    //==============================================================================================

    @Override
    public void onCustomerResult(List<Customer> customers, boolean hasMore) {
        // The list is replaced rather than appended, so it shows only the latest page; hasMore is
        // not read here.
        this.customers.clear();
        this.customers.addAll(customers);

        // The adapter mode is reset to the mode in use when the results arrive, and placeholders
        // are added before the single refresh.
        adapter.setMode(searchType);
        adapter.addSupplierPlaceholder();
        adapter.addCustomerPlaceholder();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void syncCustomerSuccess(final Customer customer) {
        // The cart's current customer is compared with the synced one. The dialog is only
        // considered when both have the same type but different ids.
        Customer oriCustomer = CartManager.getInstance().getCustomer();
        boolean needClearResult = false;
        if (customer.getType().equals(oriCustomer.getType()) && !customer.getId()
            .equals(oriCustomer.getId())) {
            boolean isEdit = CartManager.getInstance().getOrder().inEdit();
            // Asking is needed only when the cart holds items and the matching local setting is
            // on: PLUGIN_EDIT_CART while the order is being edited, PLUGIN_PLACE_CART otherwise.
            // Example: a non-empty cart in a new order with PLUGIN_PLACE_CART on opens the dialog.
            needClearResult = !CartManager.getInstance().isCartEmpty() && ((
                isEdit && LocalSettingHelper.INSTANCE.getLocalKeySettingEnable(
                    "PLUGIN_EDIT_CART")) || !isEdit && LocalSettingHelper.INSTANCE.getLocalKeySettingEnable(
                "PLUGIN_PLACE_CART"));
        }
        if (needClearResult) {
            chooseDialog.show(typeNames, getString(R.string.customer_default_choose_title), getString(R.string.customer_default_choose_hint),
                new ChooseItemDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(ChooseItemDialog dialog, int pos) {
                        // Positions follow typeNames. Position 0 clears the cart, 1 keeps it, and
                        // 2 keeps it with setUseSkuInfo(true); each of these returns the customer.
                        // Cancel and any other position only dismiss the dialog, leaving this
                        // screen open.
                        switch (pos) {
                            case 0: // 全部清空
                                ProductRepository.INSTANCE.clearCart();
                                CartManager.getInstance().setUseSkuInfo(false);
                                dialog.dismiss();
                                returnResult(customer);
                                break;
                            case 1:
                                CartManager.getInstance().setUseSkuInfo(false);
                                dialog.dismiss();
                                returnResult(customer);
                                break;
                            case 2:
                                CartManager.getInstance().setUseSkuInfo(true);
                                dialog.dismiss();
                                returnResult(customer);
                                break;
                            case 3: // 取消
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            chooseDialog.show();
        } else {
            // Without the dialog, the customer is returned at once with setUseSkuInfo(false).
            CartManager.getInstance().setUseSkuInfo(false);
            returnResult(customer);
        }
    }

    @Override
    public void onCustomerClick(final Customer customer) {
        // The result waits for the presenter, which reports back through syncCustomerSuccess.
        CommonUtils.hideKeyboard(etSearch);
        presenter.syncCustomer(customer.getId(), customer.getAdd_id());
    }

    private void returnResult(Customer customer) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER", (Serializable) customer);
        intent.putExtra("11111", 111);
        // The CUSTOMER_SEARCH_TYPE flag is set only for modes 0 and 1; in other modes it is
        // absent.
        if (1 == searchType ||
            0 == searchType) {
            intent.putExtra("CUSTOMER_SEARCH_TYPE", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
        @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results for request codes 1536 and 1538 are handled. The screen then
        // finishes even when no data came back.
        if (resultCode == RESULT_OK && (
            requestCode == 1536 || requestCode == 1538
        )) {

            if (data != null) {
                HashMap map = (HashMap) data.getExtras()
                    .getSerializable("_flutter_result_");
                if (map != null) {
                    Logger.log("create_success: " + map.toString());

                    // Events are posted only when the result map has err "0" and the CREATE event.
                    // The params id must be present and numeric, otherwise requireNonNull or
                    // parseLong throws.
                    if ("0".equals(map.get("err")) && FlutterEvent.CREATE.getValue()
                        .equals(map.get("event"))) {
                        Map params = (Map) map.get("params");
                        Long localId = Long.parseLong(Objects.requireNonNull(params.get("id"))
                            .toString());
                        EventBus.getInstance()
                            .post(new CodeDataHolder(100701, localId));

                        // A SUPPLIER_AIR_ADD key additionally posts a sticky CodeDataHolder after
                        // the first event.
                        if (FlutterKey.SUPPLIER_AIR_ADD.getValue().equals(map.get("key"))) {
                            EventBus.getInstance()
                                .postSticky(new CodeDataHolder(10006));
                        }
                    }
                }

            }
            finish();
        }
    }
}
