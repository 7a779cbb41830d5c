/*
 * Lets the user spread a received amount (the CHOOSE_PAY_ORDER extra) over the current customer's
 * unpaid orders and submit the chosen ones. onCreate reads the intent extras, asks the presenter
 * for the customer's orders and wires the sort, match and confirm buttons. The presenter answers
 * through onGetUnPaidOrdersSuccess, which fills the shared adapterItems list, and later through
 * onCommitSuccess, which returns the DOC_ID result. The adapter's selectedTotal and
 * remainingAmount fields are read and written both here and by the adapter, and every change ends
 * in updateAmountViews.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.UnPaidOrderPresenter;
import unnamed.UnPaidOrderView;
import unnamed.OrderListUtils;
import unnamed.ToastUtils3;

/**
 * 账单设置 选择账单
 */
public class ChooseBillActivity extends MvpBaseActivity<UnPaidOrderPresenter> implements
        UnPaidOrderView {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mAmount)
    TextView mAmount;
    @BindView(R.id.mToZeroAmount)
    TextView mToZeroAmount;//抹零金额
    @BindView(R.id.mPersonAmount)
    TextView mPersonAmount;
    @BindView(R.id.mSysAmount)
    TextView mSysAmount;

    @BindView(R.id.mSort)
    TextView mSort;
    @BindView(R.id.tvMatch)
    TextView tvMatch;

    @BindView(R.id.mConfirm)
    StateButton mConfirm;
    @BindView(R.id.lv)
    PinnedSectionListView lv;
    /**
     * Passed unchanged to commitUnPaidOrders; they stay empty when the matching extra is absent.
     */
    private String payments = "";
    private String tag = "";
    private String remark = "";

    /**
     * Used only for display: it is subtracted from chooseAmount for mAmount and shown as a
     * negative figure.
     */
    private BigDecimal toZeroAmount = BigDecimal.ZERO;//抹零金额
    /**
     * Amount to distribute over the orders; a non-numeric CHOOSE_PAY_ORDER extra makes the
     * BigDecimal constructor throw.
     */
    private BigDecimal chooseAmount = BigDecimal.ZERO;

    /**
     * Direction the next sort will use; it flips after every sort, so the first load is ascending
     * and the first tap on mSort gives descending.
     */
    private boolean sortAscending = true;
    /**
     * Toggled by each tap on tvMatch; true while the automatic allocation is applied.
     */
    private boolean matched = false;
    /**
     * The adapter holds this same list, and OrderListUtils refills it in place, so it must not be
     * replaced by a new list after the adapter is built.
     */
    private ArrayList<UnPaidAdapter.ItemWrapper> adapterItems;
    private UnPaidAdapter adapter;
    /**
     * Null until the presenter delivers the orders.
     */
    private List<UnPaidOrder> unPaidOrders;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("CHOOSE_PAY_ORDER")) {
                String amount = intent.getStringExtra("CHOOSE_PAY_ORDER");
                chooseAmount = new BigDecimal(amount);
            }
            if (intent.hasExtra("TO_ZERO")) {
                this.toZeroAmount = new BigDecimal(intent.getStringExtra("TO_ZERO"));
            }
            if (intent.hasExtra("PAYMENTS")) {
                this.payments = intent.getStringExtra("PAYMENTS");
            }
            if (intent.hasExtra("TAG")) {
                this.tag = intent.getStringExtra("TAG");
            }
            if (intent.hasExtra("REMARK")) {
                this.remark = intent.getStringExtra("REMARK");
            }
        }

        setToolBar(mToolbar, R.string.checkout_bill_title);
        // The customer id is read once here and reused by the confirm handler.
        final long cid = CartManager.getInstance().getCustomer().getId();
        presenter.loadUnPaidOrders(cid);

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap sorts
        // once.
        RxView.clicks(mSort).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onSortClick(o));

        RxView.clicks(tvMatch).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> onMatchClick(o));

        RxView.clicks(mConfirm).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onConfirmClick(cid, o));

        adapterItems = new ArrayList<>();
        adapter = new UnPaidAdapter(adapterItems, this);
        adapter.setTotalAmount(chooseAmount);
        // Manual check changes in the list refresh the amount views from the adapter's totals.
        adapter.setSelectionListener(true, new UnPaidAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateAmountViews();
            }
        });

        lv.setAdapter(adapter);

        // Sets the starting remaining amount to chooseAmount minus whatever the adapter already
        // counts as selected.
        updateSysAmount();
    }

    /**
     * 账单排序
     */
    private void onSortClick(Object o) throws Exception {
        final List<UnPaidOrder> orders = unPaidOrders;
        // With fewer than two orders nothing is re-sorted and the direction does not flip.
        if (orders != null && orders.size() > 1) sortUnPaidOrders();

    }

    /**
     * 匹配账单
     */
    private void onMatchClick(Object o) throws Exception {
        matchOrders();
    }

    /**
     * 提交支付
     */
    private void onConfirmClick(final long cid, Object o) throws Exception {
        // Selection is read from the order objects themselves, which the adapter and matchOrders
        // both mark through setChecked.
        final List<UnPaidOrder> selected = new ArrayList<>();//所选的账单
        for (UnPaidOrder order : unPaidOrders) {
            if (order.isChecked()) selected.add(order);
        }

        String countText;
        // If formatting the count into the resource text throws, the raw resource text is used
        // instead.
        try {
            countText = String.format(getString(R.string.checkout_bill_select_count), String.valueOf(selected.size()));
        } catch (Exception e) {
            countText = getString(R.string.checkout_bill_select_count);
        }

        // The dialog text is selected total, remaining amount, count and the question, joined by
        // commas.
        StringBuilder msg = new StringBuilder();
        msg.append(getString(R.string.checkout_bill_select_total)).append(PrecisionFormatter.formatWithPrecision(
                adapter.selectedTotal, PrecisionAndStrategy.getDiscountPrecision(), true)).append(",");
        msg.append(getString(R.string.checkout_bill_remain_total)).append(PrecisionFormatter.formatWithPrecision(
                adapter.remainingAmount, PrecisionAndStrategy.getDiscountPrecision(), true)).append(",");
        msg.append(countText).append(",");
        msg.append(getString(R.string.checkout_bill_confirm_all_ask)).append("?");

        new AlertDialog.Builder(context).setMessage(msg.toString())
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                        // Orders are sent in ascending check time, oldest first.
                        Collections.sort(selected, new Comparator<UnPaidOrder>() {
                            @Override
                            public int compare(UnPaidOrder o1, UnPaidOrder o2) {
                                return (int) (o1.getCheckTime() - o2.getCheckTime());
                            }
                        });
                        // Builds a bracketed id list, for example ids 5 and 9 give "[5,9]".
                        StringBuilder builder = new StringBuilder();
                        builder.append("[");
                        final int count = selected.size();
                        for (int i = 0; i < count; i++) {
                            builder.append(selected.get(i).getId());
                            if (i == count - 1) builder.append("]");
                            else builder.append(",");
                        }
                        // On success the presenter calls onCommitSuccess.
                        presenter.commitUnPaidOrders(cid, payments, builder.toString(), tag, remark);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void updateSysAmount() {
        // For example chooseAmount 100 with 30 selected leaves 70.
        adapter.remainingAmount = chooseAmount.subtract(adapter.selectedTotal);//减去已选金额，得到剩余金额
        updateAmountViews();
    }

    private void updateAmountViews() {
        // The amount shown is the received amount less the rounding amount, for example 100.50
        // minus 0.50 shows 100.
        final BigDecimal realAmount = BigDecimalUtils.safeSubtract(chooseAmount, this.toZeroAmount);

        mAmount.setText(PrecisionFormatter.formatWithPrecision(realAmount, PrecisionAndStrategy.getDiscountPrecision(), true));
        // abs().negate() always shows the rounding as a negative figure, so both 0.5 and -0.5
        // appear as -0.5.
        mToZeroAmount.setText(PrecisionFormatter.formatWithPrecision(toZeroAmount.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        mPersonAmount.setText(PrecisionFormatter.formatWithPrecision(adapter.selectedTotal, PrecisionAndStrategy.getDiscountPrecision(), true));
        mSysAmount.setText(PrecisionFormatter.formatWithPrecision(adapter.remainingAmount, PrecisionAndStrategy.getDiscountPrecision(), true));
        // Confirm is enabled only while some positive amount is selected.
        mConfirm.setEnabled(adapter.selectedTotal.compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> unPaidOrders) {
        this.unPaidOrders = unPaidOrders;
        // Each load re-sorts using the current direction and then flips it.
        sortUnPaidOrders();
    }

    /**
     * 账单排序
     */
    private void sortUnPaidOrders() {
        // The label shows the direction being applied now, before the flag is flipped.
        mSort.setText(this.sortAscending ? R.string.checkout_bill_sort_asc : R.string.checkout_bill_sort_desc);
        OrderListUtils.fillUnPaidList(adapterItems, unPaidOrders, sortAscending);
        adapter.notifyDataSetChanged();
        sortAscending = !sortAscending;//toggle sort type
    }

    @Override
    public void onCommitSuccess(String docId) {
        ToastUtils3.showLongToast(getString(R.string.checkout_toast_success));

        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void matchOrders() {
        matched = !matched;
        BigDecimal sum = BigDecimal.ZERO;

        //check or uncheck
        for (UnPaidAdapter.ItemWrapper item : adapterItems) {
            UnPaidOrder order = item.order;
            if (order.isChecked()) {
                order.setChecked(false);
                order.setPaid_price(order.getPaid_price() - order.getCurrentPaid());
                order.setCurrentPaid(0);
            }
        }

        // Greedy allocation in list order: each order's outstanding amount (total minus paid) is
        // added to sum until sum passes chooseAmount, and that last order gets only the remainder.
        // Example: chooseAmount 100 with outstanding 40, 50 and 30 pays 40, then 50 (sum 90); the
        // third gives sum 120, so it pays 100 - (120 - 30) = 10 and sum becomes 100.
        if (matched) {
            for (UnPaidAdapter.ItemWrapper item : adapterItems) {
                UnPaidOrder order = item.order;
                // only items of view type 1 are matched
                if (item.viewType != 1) continue;
                //accumulate
                BigDecimal delta = BigDecimal.valueOf(order.getTotal_price()).subtract(BigDecimal.valueOf(order.getPaid_price()));
                sum = sum.add(delta);//累加
                int result = chooseAmount.compareTo(sum);
                // An exact hit (result == 0) also stops the loop, after that order has been paid
                // in full.
                if (result < 0) {
                    order.setChecked(true);
                    order.setCurrentPaid(chooseAmount.subtract(sum.subtract(delta)).doubleValue());
                    order.setPaid_price(order.getPaid_price() + order.getCurrentPaid());
                    sum = chooseAmount;
                    break;
                } else {
                    order.setChecked(true);
                    // Full payments are rounded to 2 decimals half up; the partial payment above
                    // is not rounded.
                    order.setCurrentPaid(delta.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    order.setPaid_price(order.getPaid_price() + order.getCurrentPaid());
                    if (result == 0) break;
                }
            }
        }

        tvMatch.setText(matched ? R.string.checkout_bill_match_mode : R.string.checkout_bill_match_empty);
        adapter.notifyDataSetChanged();
        // When matching is switched off, sum stays zero, so the selected total is reset to zero.
        adapter.setSelectedTotal(sum);
        updateAmountViews();
    }
}
