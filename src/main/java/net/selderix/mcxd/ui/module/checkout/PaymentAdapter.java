/*
 * Shows one row per Payment with its name and an amount taken from the Pay at the same index in a
 * second list. The amount is formatted with the discount precision.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Payment;

import unnamed.BaseListAdapter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class PaymentAdapter extends BaseListAdapter {
    private List<Pay> pays;

    public PaymentAdapter(Context context, List<Payment> data, List<Pay> pays) {
        super(data, context, R.layout.view_list_item_payment);
        // pays is read by index, so it must stay parallel to data and be at least as long; a
        // shorter list makes bindView throw IndexOutOfBoundsException.
        this.pays = pays;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(unnamed.ViewHolder holder, Object obj) {
        Payment item = (Payment) obj;
        ViewHolder vh = (ViewHolder) holder;
        // The name comes from the Payment object, while the price comes from pays at the holder's
        // position.
        BigDecimal price = pays.get(vh.position).price;
        vh.tvPaymentName.setText(item.getName());
        vh.tvPaymentPrice.setText(PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscountPrecision(), true));
    }

    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.tv_payment_name)
        TextView tvPaymentName;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;

        ViewHolder(View view) {
            super(view);
        }
    }
}
