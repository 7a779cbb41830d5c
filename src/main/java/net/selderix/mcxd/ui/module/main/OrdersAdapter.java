/*
 * Shows past orders as rows built in code, one title, customer and detail text per order. The
 * adapter keeps the caller's list and reads it on every bind and count, so whoever owns the list
 * must change it and then notify. A tap reports the order at the row's current position.
 */
package net.selderix.mcxd.ui.module.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.dao.Order;

import unnamed.BuildFlavor;
import unnamed.DateUtils2;
import unnamed.OrderClickListener;

/**
 * Rows of the order history (and order search): number and type, customer, total and time. A tap
 * goes to the listener with the order and its position. The list is kept by reference, so the
 * screens change it in place and notify.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {
    /**
     * Kept by reference, not copied, so the adapter always reflects the owner's current list.
     */
    private final List<HistoryOrder> orders;
    private final OrderClickListener listener;
    private final Context context;

    public OrdersAdapter(List<HistoryOrder> orders, OrderClickListener listener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows need no layout resource; the holder builds its own views from this context.
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryOrder order = orders.get(position);
        // Gives a title like "#1024  Sale" when the type name comes back as "Sale".
        holder.title.setText(String.format("#%s  %s", order.getNumber(), Order.getTypeName(order.getType())));
        holder.customer.setText(order.getCustomer_name());
        // A null total leaves the amount blank, but the time still follows after the four spaces.
        holder.detail.setText(String.format("%s    %s",
                order.getTotalPrice() != null ? order.getTotalPrice().toPlainString() : "",
                DateUtils2.formatSmartDate(order.getCtime() * 1000L, BuildFlavor.isForeign())));
        // The handler reads the holder's position when tapped, not the bound one, so it stays
        // right after rows move without a rebind.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or the layout is pending; the tap is then
            // dropped.
            if (index != RecyclerView.NO_POSITION) {
                listener.onOrderClick(orders.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView customer;
        final TextView detail;

        Holder(Context context) {
            // The row is a plain vertical LinearLayout; holding it here lets the holder keep its
            // text views as final fields.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            // The view is made with no parent, so it needs its own params; the full width makes
            // each row span the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Converts 12dp to pixels; at density 2.0 that is 24 px left and right and 12 px top
            // and bottom.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            customer = new TextView(context);
            detail = new TextView(context);
            row.addView(title);
            row.addView(customer);
            row.addView(detail);
        }
    }
}
