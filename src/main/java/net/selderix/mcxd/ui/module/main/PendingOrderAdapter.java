/*
 * Lists held carts that match a customer-name query and lets the user open or remove them. The
 * list starts empty and fills only when filter runs, which reloads held carts from
 * ProductRepository each time. Opening passes the order and its customer to the listener; removal
 * asks first, takes the order off this list, then tells the listener with its former index.
 */
package net.selderix.mcxd.ui.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;

import unnamed.BuildFlavor;
import unnamed.CartManager;
import unnamed.DateUtils2;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import net.selderix.mcxd.R;

/**
 * Every held cart of PendingOrderActivity, in the rows of the pending-order popup, narrowed by
 * filter to the carts whose customer name holds the query.
 */
public class PendingOrderAdapter extends RecyclerView.Adapter<PopupPendingOrderAdapter.Holder> {
    private final Context context;
    private final PendingOrderActivity.OnPendingClickListener listener;
    private final LayoutInflater inflater;
    /**
     * Holds only the rows that passed the latest filter, not every held cart.
     */
    private final List<Order> orders = new ArrayList<>();

    public PendingOrderAdapter(Context context, PendingOrderActivity.OnPendingClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * An empty query keeps every held cart; matching ignores case.
     */
    public void filter(String query) {
        // Rebuilt from scratch each call, so a cart held or removed since the last call is picked
        // up.
        orders.clear();
        List<Order> pendingOrders = ProductRepository.INSTANCE.getPendingOrders();
        if (pendingOrders != null) {
            // Trimmed and lowercased once; " Ann " becomes "ann" and matches "Joanna".
            String key = query == null ? "" : query.trim().toLowerCase();
            for (Order order : pendingOrders) {
                Customer customer = ProductRepository.INSTANCE.getCustomer(order.getCustomer_id());
                // A cart with no customer found gets "", so it passes only when the query is
                // empty.
                String name = customer == null ? "" : OrderSaleFormatter.getCustomerDisplayName(order, customer);
                if (key.isEmpty() || (name != null && name.toLowerCase().contains(key))) {
                    orders.add(order);
                }
            }
        }
        // A full refresh, since the list may have changed in any way.
        notifyDataSetChanged();
    }

    @Override
    public PopupPendingOrderAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupPendingOrderAdapter.Holder(inflater.inflate(R.layout.item_popup_pending_order, parent, false));
    }

    @Override
    public void onBindViewHolder(PopupPendingOrderAdapter.Holder holder, int position) {
        Order order = orders.get(position);
        Customer customer = ProductRepository.INSTANCE.getCustomer(order.getCustomer_id());
        // The customer is fetched again here rather than kept from filter, so name and total use
        // current data.
        holder.tvCustomerName.setText(customer == null ? "" : OrderSaleFormatter.getCustomerDisplayName(order, customer));
        if (customer != null) {
            // The rate depends on both the order and the customer, so without a customer no total
            // is set.
            BigDecimal discountRate = ProductRepository.INSTANCE.getDiscountRate(order, customer);
            holder.tvTotalPrice.setText(PrecisionFormatter.formatWithPrecision(CartManager.calculateTotalWithTax(order, discountRate, order.getDiscount(), order.getDiscountType(), order.getShipping_price()),
                    PrecisionAndStrategy.getDiscountPrecision(), true));
        }
        // Marks the row of the cart CartManager is currently working on.
        holder.itemView.setSelected(order.getId().equals(CartManager.getInstance().getOrder().getId()));
        holder.tvTime.setText(DateUtils2.formatSmartDate(order.getUpdateTime(), BuildFlavor.isForeign()));
        // The customer passed on may be null when none was found.
        holder.itemView.setOnClickListener(v -> listener.onPendingOrderClick(order, customer));
        holder.btnRemove.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setMessage(R.string.pending_order_remove_confirm)
                .setPositiveButton(R.string.public_OK, (dialog, which) -> {
                    // Read before removal, since after remove indexOf would return -1.
                    int index = orders.indexOf(order);
                    orders.remove(order);
                    listener.onDeleteClick(order, index);
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
