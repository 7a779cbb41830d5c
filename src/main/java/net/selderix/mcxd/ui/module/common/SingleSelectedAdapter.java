/*
 * Shows the name of each SingleBean in the platform's simple_list_item_1 row and reports taps as
 * adapter positions through OnItemClickListener. The adapter keeps the list it was given, so later
 * changes to that list show once the adapter is notified.
 */
package net.selderix.mcxd.ui.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.selderix.mcxd.bean.SingleBean;

/**
 * The choices of SingleSelectedActivity, one row each; a tap reports the row's position.
 */
public class SingleSelectedAdapter extends RecyclerView.Adapter<SingleSelectedAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<SingleBean> items;
    private final OnItemClickListener listener;

    public SingleSelectedAdapter(Context context, List<SingleBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(items.get(position).getName());
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after rows move. If the row was removed meanwhile, it is -1 (NO_POSITION) and is passed
        // on as is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // text1 is the id of the only TextView in simple_list_item_1.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
