/*
 * Lists a customer's past orders. setOrders replaces the list and redraws everything. Creating a
 * holder inflates item_customer_history, and binding fills the order number, date, quantity and
 * total price, shows or hides the paid-in-full mark, and attaches a click that opens the order.
 * Both adapter callbacks delegate to the public createHolder and fillViewHolder.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;

import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class CustomerHistoryAdapter extends RecyclerView.Adapter {

    private Context context;

    public CustomerHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setOrders is called, and getItemCount reports zero in that case.
     */
    private List<OrderDetail> orders;

    /**
     * The list passed in is stored as is, not copied. The raw List type means its elements are
     * only cast to OrderDetail when rows are bound.
     */
    public void setOrders(List orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        fillViewHolder((ViewHolder) viewHolder, i);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout_ attributes have no parent to apply
        // to.
        View view = View.inflate(context, R.layout.item_customer_history, null);
        return new ViewHolder(view);
    }

    public void fillViewHolder(ViewHolder viewHolder, int i) {

        //订单列表中，显示已结清订单
        final OrderDetail detail = this.orders.get(i);
        viewHolder.orderId.setText(detail.getNumber());
        //订单时间
        Date date = new Date(detail.getCtime() * 1000L);
        viewHolder.date.setText(CommonUtils.formatDate("MM/dd", date));

        viewHolder.number.setText(detail.getGoods_quantity());

        //订单总价
        viewHolder.price.setText(PrecisionFormatter.formatWithPrecision(detail.getTotalPrice(),
                PrecisionAndStrategy.getDiscountPrecision(), true));

        //实付等于总价的订单，标记上。
        if (BigDecimalUtils.bigDecimalEquals(detail.getPaid_price(), detail.getTotalPrice())) {
            viewHolder.payAll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.payAll.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order opens only when it has a non-empty number, and the click checks the
                // detail captured for this position.
                if (!TextUtils.isEmpty(detail.getNumber())) {
                    OrderSaleFormatter.openOrderInfo(context, detail.getDoc_sn(), detail.getNumber(), detail.getShipping_status());
                }
            }
        });


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderId)
        TextView orderId;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.payAll)
        ImageView payAll;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
