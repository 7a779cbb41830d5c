/*
 * RecyclerView adapter that shows each string of the given list as one row, using the platform
 * simple_list_item_1 layout. A tap on a row goes to the optional listener with the row's adapter
 * position at tap time and the string bound to that row. The list is kept by reference, so later
 * changes to it appear only after the caller notifies the adapter.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The transport ways of TransferWayActivity, one name a row. A tap reports the row's position and
 * name.
 */
public class TransferWayAdapter extends RecyclerView.Adapter<TransferWayAdapter.Holder> {

    /**
     * The position is read when the tap happens, so it can differ from the position that was bound
     * if items have moved, and it can be RecyclerView.NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String shippingName);
    }

    private final Context context;
    private final List<String> transportWays;
    /**
     * May be set or replaced at any time because it is read on each click; while it is null, taps
     * are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public TransferWayAdapter(Context context, List<String> transportWays) {
        this.context = context;
        this.transportWays = transportWays;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String shippingName = transportWays.get(position);
        holder.name.setText(shippingName);
        // A new click listener is set on every bind, so a recycled row reports the name it shows
        // now rather than the name from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), shippingName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return transportWays == null ? 0 : transportWays.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            // text1 is the TextView inside simple_list_item_1.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
