/*
 * Drives a list that mixes date headers (view type 0, pinned while scrolling) with unpaid-order
 * rows (type 1), and keeps a running selectedTotal of what the user has ticked. In plain mode a
 * tap adds or subtracts the order's unpaid amount and rebinds the row. In recharging mode a tap
 * spends totalAmount across ticked orders, writing currentPaid and paid_price back into the order
 * and redrawing the row directly. remainingAmount is recomputed as totalAmount minus selectedTotal
 * after a recharge tap or setSelectedTotal, and each handled row tap ends by calling the
 * SelectionListener if one is set.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pellavo.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import unnamed.BigDecimalUtils;
import unnamed.DateUtils2;
import unnamed.BuildFlavor;
import unnamed.MultiTypeListAdapter;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ViewHolder;

public class UnPaidAdapter extends MultiTypeListAdapter<UnPaidAdapter.ItemWrapper> implements PinnedSectionListView.PinnedSectionListAdapter {

    private BigDecimal totalAmount = BigDecimal.ZERO; //充值总额
    public BigDecimal selectedTotal = BigDecimal.ZERO; //已经选中的订单总金额
    public BigDecimal remainingAmount = BigDecimal.ZERO; //剩下的充值额
    public boolean recharging = false; //判断是否在充值
    private SelectionListener selectionListener;

    public UnPaidAdapter(List<ItemWrapper> data, Context context) {
        super(data, context);
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Mode and listener are set together; the mode decides how onItemClicked spends a tap and
     * which amount bindView shows for a ticked row.
     */
    public void setSelectionListener(boolean recharging, SelectionListener selectionListener) {
        this.recharging = recharging;
        this.selectionListener = selectionListener;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        // Types match ItemWrapper.viewType: 0 for headers, 1 for order rows; any other type gets
        // no holder.
        switch (viewType) {
            case 0:
                return new SectionHolder(view);
            case 1:
                return new ItemHolder(view);
        }
        return null;
    }

    /**
     * Keeps remainingAmount in step with the new total; for example, totalAmount 100 and selected
     * 30 leave 70.
     */
    public void setSelectedTotal(BigDecimal selected) {
        selectedTotal = selected;
        updateRemaining();
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindView(ViewHolder holder, ItemWrapper obj) {
        UnPaidOrder data = obj.order;
        // Header wrappers carry an order only to supply its date text; a null order leaves the
        // header text as it was.
        if (holder.viewType == 0) {
            SectionHolder vh = (SectionHolder) holder;
            if (data != null) {
                vh.tvDate.setText(data.getcTimeStr());
            }
        } else {
            if (data != null) {
                ItemHolder vh = (ItemHolder) holder;
                // BigDecimal.valueOf keeps each amount's decimal form, so 0.3 - 0.1 gives 0.2
                // exactly, and selectedTotal adds these decimal values.
                BigDecimal unpaid = BigDecimal.valueOf(data.getTotal_price()).subtract(BigDecimal.valueOf(data.getPaid_price()));
                vh.mCheckbox.setChecked(data.isChecked());
                vh.mId.setText("#" + data.getNumber());
                vh.mTotalMoney.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(data.getTotal_price()), PrecisionAndStrategy.getDiscountPrecision(), true));
                // ctime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
                vh.mTime.setText(DateUtils2.formatSmartDate(data.getCtime() * 1000L, BuildFlavor.isForeign()));
                if (data.isChecked()) { //当前勾选
                    vh.mRecharge.setVisibility(View.VISIBLE);
                    // In recharging mode the row shows this order's share of the recharge
                    // (currentPaid); in plain mode it shows the full unpaid amount being selected.
                    vh.mRecharge.setText(getString3(R.string.allow_recharge) + PrecisionFormatter.formatWithPrecision(recharging ? BigDecimalUtils.doubleToBigDecimal(data.getCurrentPaid()) : unpaid, PrecisionAndStrategy.getDiscountPrecision(), true));
                    vh.mStatus.setTextColor(vh.mTotalMoney.getCurrentTextColor());
                    // In recharging mode paid_price already includes currentPaid, so unpaid is
                    // what is still owed: total 100, paid 40 and a recharge share of 50 give
                    // unpaid 10 and a balance line. In plain mode a ticked row shows paid
                    // completely.
                    if (recharging && unpaid.compareTo(BigDecimal.ZERO) > 0) {
                        String s = getString3(R.string.bal1) + ":" + PrecisionFormatter.formatWithPrecision(unpaid, PrecisionAndStrategy.getDiscountPrecision(), true);
                        vh.mStatus.setText(s);
                    } else {
                        String s = getString3(R.string.paid_completely);
                        vh.mStatus.setText(s);
                    }
                } else {
                    vh.mRecharge.setVisibility(View.GONE);
                    int color = ContextCompat.getColor(context, R.color._FF5E5E);
                    vh.mStatus.setTextColor(color);
                    String s;
                    // Unticked rows are red; a zero or positive unpaid amount shows as a balance
                    // and a negative one as credit, e.g. total 50 and paid 70 give credit 20.
                    if (BigDecimalUtils.moreEqualZero(unpaid)) {
                        s = getString3(R.string.bal1) + ":" + PrecisionFormatter.formatWithPrecision(unpaid, PrecisionAndStrategy.getDiscountPrecision(), true);
                    } else {
                        s = getString3(R.string.credit) + ":" + PrecisionFormatter.formatWithPrecision(unpaid.abs(), PrecisionAndStrategy.getDiscountPrecision(), true);
                    }
                    vh.mStatus.setText(s);
                }
                // Taps are throttled to one per 500 ms per view; the row tap passes along the
                // unpaid value computed in this bind.
                RxView.clicks(vh.mDetail).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> onDetailClicked(data, o));
                RxView.clicks(vh.mItemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> onItemClicked(vh, data, unpaid, obj, o));
            }
        }
    }

    private void onDetailClicked(UnPaidOrder data, Object o) throws Exception {
        OrderSaleFormatter.openOrderInfo(context, data.getId(), data.getNumber(), data.getType());
    }

    //selectedTotal可能为负的
    private void onItemClicked(ItemHolder vh, UnPaidOrder data, BigDecimal unpaid, ItemWrapper obj, Object o) throws Exception {
        // Plain mode adds the bind-time unpaid amount on tick and subtracts it on untick, then
        // rebinds the row to redraw its status. Example: ticking an order owing 30 and then a
        // credit row of -20 leaves selectedTotal at 10.
        if (!recharging) {//非充值模式
            if (vh.mCheckbox.isChecked()) {
                data.setChecked(false);
                vh.mCheckbox.setChecked(false);
                selectedTotal = selectedTotal.subtract(unpaid);
            } else {
                data.setChecked(true);
                vh.mCheckbox.setChecked(true);
                selectedTotal = selectedTotal.add(unpaid);
            }
            bindView(vh, obj);
        } else { //充值模式
            // Recomputed before the branch so the tick decision sees the current budget.
            remainingAmount = totalAmount.subtract(selectedTotal);
            if (vh.mCheckbox.isChecked()) {//取消勾选
                vh.mCheckbox.setChecked(false);
                data.setChecked(false);
                data.setCheckTime(0);
                // Unticking hands back this order's recharge share: it leaves selectedTotal and is
                // taken back out of paid_price, so the balance shown is the debt before the
                // recharge.
                selectedTotal = selectedTotal.subtract(BigDecimal.valueOf(data.getCurrentPaid()));
                data.setPaid_price(data.getPaid_price() - data.getCurrentPaid());
                vh.mRecharge.setVisibility(View.GONE);
                int color = ContextCompat.getColor(context, R.color._FF5E5E);
                vh.mStatus.setTextColor(color);
                BigDecimal diff = new BigDecimal(data.getTotal_price() - data.getPaid_price());
                String s = getString3(R.string.bal1) + ":" + PrecisionFormatter.formatWithPrecision(diff, PrecisionAndStrategy.getDiscountPrecision(), true);
                vh.mStatus.setText(s);

            } else if (remainingAmount.compareTo(BigDecimal.ZERO) > 0) {//勾选
                vh.mCheckbox.setChecked(true);
                data.setChecked(true);
                data.setCheckTime(System.currentTimeMillis());
                // Recomputed from current prices rather than taken from the bind-time value, since
                // taps in this mode change paid_price without rebinding the row.
                unpaid = BigDecimal.valueOf(data.getTotal_price()).subtract(BigDecimal.valueOf(data.getPaid_price()));
                // Enough budget, so the whole unpaid amount is paid. Example: remaining 80 and
                // unpaid 50 give currentPaid 50 and raise selectedTotal by 50, leaving 30.
                if (remainingAmount.compareTo(unpaid) >= 0) { //剩余充值额足够付清此单
                    data.setCurrentPaid(unpaid.doubleValue());
                    data.setPaid_price(data.getPaid_price() + unpaid.doubleValue());
                    selectedTotal = selectedTotal.add(unpaid);
                    vh.mRecharge.setVisibility(View.VISIBLE);
                    vh.mRecharge.setText(getString3(R.string.allow_recharge) + PrecisionFormatter.formatWithPrecision(unpaid, PrecisionAndStrategy.getDiscountPrecision(), true));
                    vh.mStatus.setText(R.string.paid_completely);
                    vh.mStatus.setTextColor(vh.mTotalMoney.getCurrentTextColor());
                } else {
                    // Partial payment: the rest of the budget goes to this order and selectedTotal
                    // reaches totalAmount. Example: totalAmount 100, selectedTotal 70 and unpaid
                    // 50 give currentPaid 30, a balance of 20 and remaining 0.
                    data.setCurrentPaid(remainingAmount.doubleValue()); //剩余充值额不足，全部用于此单
                    data.setPaid_price(data.getPaid_price() + remainingAmount.doubleValue());
                    BigDecimal diff = new BigDecimal(data.getTotal_price() - data.getPaid_price());
                    selectedTotal = totalAmount;
                    vh.mRecharge.setVisibility(View.VISIBLE);
                    vh.mRecharge.setText(getString3(R.string.allow_recharge) + PrecisionFormatter.formatWithPrecision(remainingAmount, PrecisionAndStrategy.getDiscountPrecision(), true));
                    vh.mStatus.setText(getString3(R.string.bal1) + ":" + PrecisionFormatter.formatWithPrecision(diff, PrecisionAndStrategy.getDiscountPrecision(), true));
                    vh.mStatus.setTextColor(vh.mTotalMoney.getCurrentTextColor());
                }
            }
            updateRemaining();
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    private void updateRemaining() {
        remainingAmount = totalAmount.subtract(selectedTotal);
    }

    @Override
    public int getViewType(int position, ItemWrapper obj) {
        return obj.viewType;
    }

    @Override
    public int getItemViewType(int position) {
        ItemWrapper obj = (ItemWrapper) getItem(position);
        return obj.viewType;
    }

    /**
     * Only the running total is reset; remainingAmount and the orders' checked flags stay as they
     * are, so callers clear the flags themselves, as ChooseBillFragment.resetSelection does.
     */
    public void clearSelection() {
        selectedTotal = BigDecimal.ZERO;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.wrap_item_date;
            case 1:
                return R.layout.adapter_item_unpaid_order;
        }
        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned at the top while the list scrolls.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both types, 0 and 1, that getItemViewType returns.
        return 2;
    }

    /**
     * Pairs an order with its row type; headers (0) also hold an order, whose date string bindView
     * shows.
     */
    public static class ItemWrapper {
        public UnPaidOrder order;
        public int viewType;

        public ItemWrapper(UnPaidOrder order, int viewType) {
            this.order = order;
            this.viewType = viewType;
        }
    }

    static class ItemHolder extends ViewHolder {
        @BindView(R.id.item_view)
        RelativeLayout mItemView;
        @BindView(R.id.checkbox)
        AppCompatCheckBox mCheckbox;
        @BindView(R.id.id)
        TextView mId;
        @BindView(R.id.total_money)
        TextView mTotalMoney;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.recharge)
        TextView mRecharge;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.detail)
        IconTextView mDetail;

        public ItemHolder(View view) {
            // Passes view type 1 so that bindView's type check sends this holder to the order-row
            // branch.
            super(view, 1);
        }
    }

    /**
     * Called after each handled row tap so the owner can reread selectedTotal.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    static class SectionHolder extends ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        public SectionHolder(View view) {
            super(view, 0);
        }
    }
}
