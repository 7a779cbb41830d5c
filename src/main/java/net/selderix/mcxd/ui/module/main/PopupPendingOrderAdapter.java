/*
 * Lists up to six pending orders in a popup, each row showing the customer name, the total with
 * tax, the update time and a remove button. Row data is read from the product repository and cart
 * manager during binding, and the order that was current when the adapter was built is shown as
 * selected. Taps and confirmed removals are not handled here but passed to the order action
 * listener.
 */
package net.selderix.mcxd.ui.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;

import udesk.sdk.demo.R;

import unnamed.DateUtils2;
import unnamed.BuildFlavor;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.OrderSaleFormatter;

public class PopupPendingOrderAdapter extends RecyclerView.Adapter<PopupPendingOrderAdapter.Holder> {

    MainActivity.OrderActionListener listener;
    /**
     * Captured once at construction, so the selected row does not follow a later order switch
     * unless a new adapter is built; the cart's order must be non-null at that point.
     */
    private final Long currentOrderId;
    List<Order> orders;
    LayoutInflater inflater;
    Context context;

    public PopupPendingOrderAdapter(Context context, MainActivity.OrderActionListener listener) {
        this.context = context;
        List<Order> orders = ProductRepository.INSTANCE.getPendingOrders();
        currentOrderId = CartManager.getInstance().getOrder().getId();
        // subList gives a view over the first six orders of the repository list, not a copy; a
        // null list stays null and counts as zero rows.
        if (orders != null && orders.size() > 6) {
            this.orders = orders.subList(0, 6);
        } else {
            this.orders = orders;
        }

        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public PopupPendingOrderAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupPendingOrderAdapter.Holder(inflater.inflate(R.layout.item_popup_pending_order, parent, false));
    }

    @Override
    public void onBindViewHolder(PopupPendingOrderAdapter.Holder holder, int position) {
        Order order = orders.get(position);

        Customer customer = ProductRepository.INSTANCE.getCustomer(order.getCustomer_id());
        // The assert checks only when assertions are enabled; otherwise a null customer is passed
        // on to the formatter.
        assert customer != null;

        holder.tvCustomerName.setText(OrderSaleFormatter.getCustomerDisplayName(order, customer));

        BigDecimal discountRate = ProductRepository.INSTANCE.getDiscountRate(order, customer);
        holder.tvTotalPrice.setText(PrecisionFormatter.formatWithPrecision(CartManager.calculateTotalWithTax(order, discountRate, order.getDiscount(), order.getDiscountType(), order.getShipping_price()),
                PrecisionAndStrategy.getDiscountPrecision(), true));

        boolean isSelected = order.getId().equals(currentOrderId);
        holder.itemView.setSelected(isSelected);
        // The last row always gets the last background, and the first background is used only when
        // the list holds exactly six. With 3 orders, rows 0 and 1 get middle and row 2 gets last;
        // with 6, row 0 gets first, rows 1 to 4 middle and row 5 last; a single order gets last.
        if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_pending_order_last);
        } else if (getItemCount() == 6 && position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_pending_order_first);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_pending_order_middle);
        }

        holder.itemView.setOnClickListener(v -> PopupPendingOrderAdapter.this.onItemClick(order, customer, v));
        holder.btnRemove.setOnClickListener(v -> PopupPendingOrderAdapter.this.showRemoveDialog(order, v));
        holder.tvTime.setText(DateUtils2.formatSmartDate(order.getUpdateTime(), BuildFlavor.isForeign()));
    }

    private void onItemClick(Order order, Customer customer, View v) {
        listener.onOrderCustomerAction(order, customer);
    }

    private void showRemoveDialog(Order order, View v) {
        // The negative button has no listener, so cancelling only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.pending_order_remove_confirm)
                .setPositiveButton(R.string.public_OK, (dialog, which) -> removeOrder(order, dialog, which))
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    private void removeOrder(Order order, DialogInterface dialog, int which) {
        // The list here is not changed; removing the order and refreshing the rows are left to the
        // listener.
        listener.onOrderAction(order);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.btn_remove)
        ImageButton btnRemove;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
