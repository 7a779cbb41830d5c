/*
 * Feeds a ListView with one recycled row per AdvanceOrder, showing its number, customer, ordered
 * and shipped quantities, creation time, a shipping progress bar and a detail button. getView
 * inflates a row only when no view is offered for reuse and stores its Holder in the view's tag.
 * It then rebinds every widget from the order at that position. The list is held by reference, so
 * changes the caller makes show up once the adapter is notified.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.bean.AdvanceOrder;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.DateUtils2;
import unnamed.BuildFlavor;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.OrderSaleFormatter;

public class AdvanceOrderAdapter extends BaseAdapter {
    /**
     * Chooses the label shown in every row's advance mark and stays fixed for the adapter's life.
     */
    private boolean advanceFlag;
    List<AdvanceOrder> orders;

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    public AdvanceOrderAdapter(boolean advanceFlag,List<AdvanceOrder> orders) {
        this.advanceFlag = advanceFlag;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public AdvanceOrder getOrder(int i) {
        return orders.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A freshly inflated view gets its Holder directly, while a recycled view takes it back
        // from the tag set when it was inflated.
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_advance_order, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        if (holder == null) {
            holder = (Holder) convertView.getTag();
        }
        final AdvanceOrder order = getOrder(position);
        BigDecimal a = BigDecimalUtils.stringToBigDecimal(order.getShipped_quantity());
        BigDecimal b = BigDecimalUtils.stringToBigDecimal(order.getGoods_quantity());
        // Progress is shipped quantity over ordered quantity: for example, 3 shipped of 4 ordered
        // gives 0.75.
        BigDecimal progressNumber = BigDecimalUtils.safeDivide(a, b);
        holder.advanceMark.setText(advanceFlag ? R.string.advance_mark_advance : R.string.advance_mark_normal);
        // A ratio equal to 1 shows a full bar of 100, and a zero ratio shows 2 instead of an empty
        // bar. Any other ratio is scaled by 100 and converted to int, so 0.75 gives about 75.
        holder.progress2.setProgress(
                BigDecimalUtils.bigDecimalEquals(progressNumber, BigDecimal.ONE) ?
                        100
                        :
                        BigDecimalUtils.bigDecimalToInt(
                                BigDecimalUtils.isZero(progressNumber) ?
                                        BigDecimalUtils.intToBigDecimal(2)
                                        :
                                        progressNumber.multiply(BigDecimal.valueOf(100))));
        holder.tvOrderId.setText(String.format("#%s", order.getNumber()));
        holder.tvCustomerName.setText(order.getClient_name());

        // Reads as ordered(shipped), such as "10(3)", with both values formatted at the quantity
        // precision setting.
        holder.tvNumber.setText(String.format("%s(%s)",
                PrecisionFormatter.format(order.getGoods_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQuantityPrecision(), true),
                PrecisionFormatter.format(order.getShipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQuantityPrecision(), true)));

        holder.tvTime.setText(formatTime(order.getCtime()));
        // A new listener is set on every bind, so a recycled row opens the order it now shows and
        // not the one it showed before.
        holder.ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSaleFormatter.openOrderInfo(v.getContext(), order.getId(), order.getNumber(), 6);
            }
        });
        return convertView;
    }

    public String formatTime(long time) {
        // ctime is in seconds, and multiplying by 1000 gives milliseconds: 90 becomes 90000.
        return DateUtils2.formatSmartDate(time * 1000, BuildFlavor.isForeign());
    }


    /**
     * Caches a row's widgets so getView avoids repeated lookups. ButterKnife.bind fills the fields
     * in the constructor.
     */
    static class Holder {
        @BindView(R.id.progress2)
        ProgressBar progress2;
        @BindView(R.id.tv_orderId)
        TextView tvOrderId;
        @BindView(R.id.advanceMark)
        TextView advanceMark;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout1)
        LinearLayout layout1;
        @BindView(R.id.tv_customerName)
        TextView tvCustomerName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.iv_detail)
        ImageView ivDetail;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
