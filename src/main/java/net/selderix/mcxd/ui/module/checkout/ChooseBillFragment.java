/*
 * Lists the current customer's unpaid orders in sections, lets the user tick them and shows the
 * ticked total. The presenter's result arrives in onGetUnPaidOrdersSuccess, and refreshBills
 * rebuilds the shared items list through OrderListUtils before flipping the sort flag. The adapter
 * keeps the running selectedTotal and calls updateBalance after each tap. getSelectionSummary
 * reads the checked flags back from the same order objects.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import unnamed.CartManager;
import unnamed.OrderListUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.UnPaidOrderPresenter;
import unnamed.UnPaidOrderView;
import com.jakewharton.rxbinding2.view.RxView;

public class ChooseBillFragment extends MvpBaseFragment<UnPaidOrderPresenter> implements UnPaidOrderView {

    @BindView(R.id.bill_sort)
    TextView billSort;
    @BindView(R.id.list_view)
    PinnedSectionListView listView;
    @BindView(R.id.balance_debt)
    TextView balanceDebt;

    private UnPaidAdapter adapter;
    private CheckoutActivity activity;
    /**
     * Holds the direction the next refresh will use; refreshBills flips it after each use.
     */
    private boolean bool = true; //控制排序

    private List<UnPaidOrder> orders;
    private List<UnPaidAdapter.ItemWrapper> items;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_bill;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a CheckoutActivity or this cast throws.
        activity = (CheckoutActivity) getContext();
        presenter.loadUnPaidOrders(CartManager.getInstance().getCustomer().getId());
        items = new ArrayList<>();
        adapter = new UnPaidAdapter(items, getContext());
        listView.setAdapter(adapter);
        // throttleFirst ignores further taps for 500 ms after one is handled.
        RxView.clicks(billSort).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBillSortClicked);
        // false selects plain mode, where a tap adds or removes an order's whole unpaid amount.
        adapter.setSelectionListener(false, this::updateBalance);
        balanceDebt.setText(PrecisionFormatter.formatWithPrecision(adapter.selectedTotal, PrecisionAndStrategy.getDiscountPrecision(), true));
    }

    /**
     * Needs two or more orders; null means the list has not arrived yet.
     */
    private void onBillSortClicked(Object o) throws Exception {
        if (null != orders && orders.size() > 1) {
            refreshBills();
        }
    }

    private void updateBalance() {
        balanceDebt.setText(PrecisionFormatter.formatWithPrecision(adapter.selectedTotal, PrecisionAndStrategy.getDiscountPrecision(), true));
        // Reports true only for a positive total, so an empty selection or one outweighed by
        // credit gives false.
        activity.chooseBill(adapter.selectedTotal.compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> data) {
        orders = data;
        refreshBills();
    }

    private void refreshBills() {
        billSort.setText(bool ? R.string.desc : R.string.asc);
        OrderListUtils.fillUnPaidList(items, orders, bool);
        adapter.notifyDataSetChanged();
        bool = !bool;
    }

    @Override
    public void onCommitSuccess(String data) {

    }

    public void resetSelection() {
        for (UnPaidOrder order : orders) {
            order.setChecked(false);
        }
        // Flipping around the fill reuses the direction now on screen: after a refresh the flag
        // already points to the other direction, so it is turned back for this fill and restored
        // afterwards.
        bool = !bool;
        OrderListUtils.fillUnPaidList(items, orders, bool);
        adapter.notifyDataSetChanged();
        bool = !bool;
        adapter.clearSelection();
        updateBalance();
    }

    public Tuple2<String, String> getSelectionSummary() {
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder id_set = new StringBuilder("[");
        for (UnPaidOrder order : orders) {
            if (order.isChecked()) {
                total = total.add(BigDecimal.valueOf(order.getTotal_price()).subtract(BigDecimal.valueOf(order.getPaid_price())));
                id_set.append(order.getId()).append(",");
            }
        }
        // 去掉末尾逗号；没有选中时保留 "["
        int end = id_set.length() > 1 ? id_set.length() - 1 : id_set.length();
        // Example: ticked orders 12 and 15 owing 10.005 and 5 give "[12,15]" and 15.005, which
        // rounds HALF_UP to "15.01".
        String id = id_set.toString().substring(0, end) + "]";
        return new Tuple2<>(total.setScale(2, RoundingMode.HALF_UP).toString(), id);
    }
}
