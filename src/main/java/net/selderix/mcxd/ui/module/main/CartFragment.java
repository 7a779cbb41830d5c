package net.selderix.mcxd.ui.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import net.selderix.mcxd.bean.AdvanceOrder;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.sp.OrderSetHelper;
import net.selderix.mcxd.ui.module.cart.CartDataOperating;
import net.selderix.mcxd.ui.widget.HiddenHeadListView;
import net.selderix.mcxd.ui.widget.HiddenHeadRecyclerView;
import net.selderix.mcxd.ui.widget.shopcart.CartHeadLayout;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartHeaderView;

import udesk.sdk.demo.R;

import unnamed.AdvanceOrderPresenter;
import unnamed.AdvanceOrderView;
import unnamed.CartManager;
import unnamed.CartReloadCallback;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.PermissionHelper2;

/**
 * The SHOPCART tab: the cart's rows (list, or the PDA list) with the sort and scan header above
 * them, and ShopCartBar (order type, customer, totals, place-order settings) below. The rows come
 * from CartDataOperating; MainActivity tells this page about every change of the cart so it
 * reloads the rows or updates the bar. Quantity changes on the rows play the add and remove sounds
 * of BaseMainFragment.
 */
public class CartFragment extends BaseMainFragment<AdvanceOrderPresenter, AdvanceOrderView> implements AdvanceOrderView {

    /**
     * Set when an order was loaded into the cart from the order list: the rows are reloaded the
     * next time this page shows.
     */
    public static boolean autoRefresh;

    @BindView(R.id.layout)
    RelativeLayout mRootView;
    @BindView(R.id.hiddenHeadListView)
    HiddenHeadListView hiddenHeadListView;
    @BindView(R.id.recycler_view)
    HiddenHeadRecyclerView recyclerView;
    @BindView(R.id.bottomBar)
    ShopCartBar bottomBar;
    @BindView(R.id.scan_et)
    EditText scanEt;
    @BindView(R.id.header)
    ShopCartHeaderView shopCartHeaderView;

    private CartDataOperating dataOperating;
    private CartHeadLayout cartHeadLayout;
    private PermissionHelper2 permissionHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionHelper = new PermissionHelper2(this);
        cartHeadLayout = new CartHeadLayout(context);
        dataOperating = new CartDataOperating(context);
        dataOperating.setData(hiddenHeadListView, recyclerView, permissionHelper, cartHeadLayout, this);
        dataOperating.showScanEt(DataManager.getInstance().isPlugin129Active());
        bottomBar.init(this, presenter, ((MainActivity) getActivity()).getPlaceOrderPresenter());
        subscribeEvents();
        refreshCart();
    }

    /**
     * An address picked on the address list (CommonActivity 784, opened by the bar) is already on
     * the cart's customer: the bar shows it.
     */
    @Override
    protected void onEventReceived(int code, CodeDataHolder event) {
        if (code == 10016 && bottomBar != null) {
            bottomBar.updateAddress();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        bottomBar.removeLayoutListener();
        super.onDestroyView();
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Results of the screens ShopCartBar opens from this page: customer chosen (19), partner chosen
     * for an order-type change (20), remark typed (771), transfer way (1281), order tags (1283) and
     * transfer price (1284) saved on the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 19:
                if (data != null && data.hasExtra("CUSTOMER")) {
                    CartManager.getInstance().changeCustomer((Customer) data.getSerializableExtra("CUSTOMER"), true);
                }
                break;
            case 20:
                // The partner picked for an order-type change: the type the bar waits to switch to
                // is applied with it.
                if (data != null && data.hasExtra("CUSTOMER")) {
                    CartManager.getInstance().changeCustomerWithType((Customer) data.getSerializableExtra("CUSTOMER"), true, false, bottomBar.getWillChangeType());
                    CartManager.getInstance().setOrderType(bottomBar.getWillChangeType(), true);
                }
                break;
            case 771:
                if (data != null) {
                    CartManager.getInstance().setRemark(data.getStringExtra("TEXT_CONTENT"));
                    bottomBar.updateRemark();
                }
                break;
            case 1281:
                bottomBar.updateShippingInfo();
                refreshTotal();
                break;
            case 1283:
                bottomBar.updateOrderTags();
                break;
            case 1284:
                bottomBar.updateTransferPrice();
                reloadList();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the last rows above the folded bar: both lists end margin pixels above the bottom.
     */
    public void adjustBottomMargin(int margin) {
        setBottomMargin(hiddenHeadListView, margin);
        setBottomMargin(recyclerView, margin);
    }

    private void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    // region rows

    /**
     * Reads the cart's rows again (in the current sort), then refreshes the totals.
     */
    public void reloadList() {
        if (dataOperating == null) {
            return;
        }
        disposables.add(dataOperating.setData(() -> refreshTotal()));
    }

    public void reload() {
        reloadList();
    }

    public void refreshCart() {
        reloadList();
        bottomBar.refreshOrderInfo();
        bottomBar.updateCustomerName();
        bottomBar.updateAddress();
    }

    /**
     * Reloads the rows and scrolls the list to position (0 after an order was placed).
     */
    public void refresh(int position) {
        if (dataOperating == null) {
            return;
        }
        disposables.add(dataOperating.setData(() -> {
            refreshTotal();
            hiddenHeadListView.setSelection(position);
            recyclerView.scrollToPosition(position);
        }));
    }

    /**
     * Reloads the rows; callback hears once they are in (before placing the order).
     */
    public void reloadCart(CartReloadCallback callback) {
        if (dataOperating == null) {
            callback.onReloadSuccess();
            return;
        }
        disposables.add(dataOperating.setData(() -> {
            refreshTotal();
            callback.onReloadSuccess();
        }));
    }

    /**
     * Updates the one product's rows (after a short delay, in the current sort).
     */
    private void refreshRow(Long productId) {
        if (dataOperating == null || productId == null) {
            return;
        }
        disposables.add(dataOperating.notifyAdapter(productId, true, () -> refreshTotal()));
    }

    public void refreshAdapter() {
        if (dataOperating != null) {
            dataOperating.refreshCartAdapter();
        }
    }

    /**
     * Row subtotals follow settings (shown or not), so the rows are redrawn too.
     */
    public void refreshSubtotal() {
        refreshAdapter();
        refreshTotal();
    }

    /**
     * The list mode (PDA or not) and the bar's rows follow the settings.
     */
    public void refreshSettings() {
        if (dataOperating == null) {
            return;
        }
        dataOperating.initMode();
        dataOperating.showScanEt(DataManager.getInstance().isPlugin129Active());
        bottomBar.refreshBarItems();
        bottomBar.refreshLayoutVisibility();
        reloadList();
    }

    // endregion

    // region totals and bar

    public void refreshTotal() {
        if (bottomBar == null) {
            return;
        }
        bottomBar.refreshTotalPrice();
        bottomBar.updateNumberSummary();
    }

    public void refreshBottomBarTotal() {
        refreshTotal();
    }

    /**
     * A member found by its card code (ScanHelper) becomes the order's customer, as one picked on
     * the search screen does.
     */
    public void refreshCustomer(Customer customer) {
        CartManager.getInstance().changeCustomer(customer, true);
        bottomBar.updateCustomerName();
        bottomBar.updateAddress();
        reloadList();
    }

    public void resetCustomer() {
        bottomBar.updateCustomerName();
        bottomBar.updateAddress();
        reloadList();
    }

    public void onCustomerChanged() {
        bottomBar.refreshOrderInfo();
        bottomBar.updateCustomerName();
        reloadList();
    }

    public void onCustomerSynced() {
        bottomBar.updateCustomerName();
        reloadList();
    }

    public void onOrderTypeChanged() {
        bottomBar.updateOrderType();
        bottomBar.refreshLayoutVisibility();
        reloadList();
    }

    public void onShopChanged() {
        bottomBar.refreshOrderInfo();
        reloadList();
    }

    public void onSellerChanged() {
        bottomBar.updateSeller();
    }

    public void onMemberPointChanged() {
        bottomBar.updateMemberPoint();
        refreshTotal();
    }

    public void onCouponChanged() {
        bottomBar.updatePromotionCoupon();
        refreshTotal();
    }

    public void onDiscountChanged() {
        bottomBar.updatePriceAdjust();
        refreshSubtotal();
    }

    public void onPromotionSelected() {
        reloadList();
    }

    public void onLocalSettingSynced() {
        refreshSettings();
    }

    // endregion

    // region cart events from MainActivity

    public void onCountChanged(Long productId) {
        refreshRow(productId);
    }

    public void onProductScanned(Long productId) {
        refreshRow(productId);
    }

    public void onProductChanged(Long productId) {
        refreshRow(productId);
    }

    public void onAttributeChanged(Long productId) {
        refreshRow(productId);
    }

    public void onRemarkChanged(Long productId) {
        refreshRow(productId);
    }

    public void onCustomPriceChanged(Long productId) {
        refreshRow(productId);
    }

    public void onCustomDiscountChanged(Long productId) {
        refreshRow(productId);
    }

    public void onCustomPackageChanged(Long productId) {
        refreshRow(productId);
    }

    /**
     * A price, discount or package set for all products changes every row.
     */
    public void onGlobalPriceChanged(Long price) {
        reloadList();
    }

    public void onGlobalDiscountChanged(Long discount) {
        reloadList();
    }

    public void onGlobalPackageChanged(Long qty) {
        reloadList();
    }

    /**
     * Redraws the product's rows, whose quantity hint depends on the product's volume.
     */
    public void checkProductVolume(Long productId) {
        refreshRow(productId);
    }

    /**
     * No limit on the number of products in the cart is configured, so none is beyond it.
     */
    public boolean isBeyondCartSku(Long productId) {
        return false;
    }

    /**
     * The rows chosen on the advance-order screen are already written to the cart's store.
     */
    public void addBulkRows(Set<Map<String, Object>> rowsInfoList) {
        reloadList();
    }

    public void onCartCleared() {
        refreshCart();
    }

    public void onOrderEdit() {
        refreshCart();
    }

    public void onOrderCopy() {
        refreshCart();
    }

    public void onRoam() {
        refreshCart();
    }

    public void onExitRoam() {
        refreshCart();
    }

    public void onUnrelatedSku() {
        reloadList();
    }

    /** A cart made before the start-up data came takes its shop and warehouse from the synced data. */
    public void onSyncFinished(boolean isSyncAll) {
        refreshSettings();
        CartManager.getInstance().ensureShop();
        bottomBar.refreshOrderInfo();
    }

    public void onPageShown() {
        if (autoRefresh) {
            autoRefresh = false;
            refreshCart();
        } else {
            refreshTotal();
        }
    }

    // endregion

    // region AdvanceOrderView

    /**
     * The customer's advance orders: the one picked is related to the cart's order.
     */
    @Override
    public void showAdvanceOrders(List<AdvanceOrder> advanceOrders) {
        AdvanceOrderAdapter adapter = new AdvanceOrderAdapter(!CartManager.getInstance().getCustomer().isSupplier(), advanceOrders);
        new AlertDialog.Builder(context)
                .setAdapter(adapter, (dialog, which) -> {
                    AdvanceOrder order = adapter.getOrder(which);
                    CartManager.getInstance().setAdvanceOrder(order.getId(), order.getNumber());
                    bottomBar.updateAdvanceOrderId();
                })
                .show();
    }

    /**
     * Result of checking the customer's VAT number: 1 is an active company, 2 an inactive one, 0
     * a failed check. Only an active company's order is taxed as such.
     */
    @Override
    public void showCompanyStatus(int status) {
        OrderSetHelper.INSTANCE.setTaxMode(status == 1 ? 1 : 0);
        bottomBar.updateTaxText();
        bottomBar.updateDefaultCustomerColor();
        refreshTotal();
    }

    @Override
    public void onCustomerLoadFinished() {
        bottomBar.updateCustomerName();
        reloadList();
    }

    /**
     * Asked by the add-colour button of a product's colour groups, which the cart's rows do not
     * show; nothing to open here.
     */
    @Override
    public void onCancel() {
    }

    // endregion
}
