/*
 * Binds each BeanHistory entry to the platform two-line row: the signed count with the remark on
 * the first line, and the creation time as given on the second.
 */
package net.selderix.mcxd.ui.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.selderix.mcxd.bean.response.RetBean;

/**
 * The bean (points) history, one row an entry: what the beans were for and when, and the signed
 * number of beans.
 */
public class BeanHistoryAdapter extends RecyclerView.Adapter<BeanHistoryAdapter.Holder> {
    private final Context context;
    private final List<RetBean.BeanHistory> items;

    public BeanHistoryAdapter(Context context, List<RetBean.BeanHistory> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RetBean.BeanHistory entry = items.get(position);
        // The + flag always prints a sign: 15 becomes "+15  remark", -3 becomes "-3  remark" and 0
        // becomes "+0"; a null remark is replaced by empty text so the word null never shows.
        holder.text.setText(String.format("%+d  %s", entry.getNum(), entry.getRemark() == null ? "" : entry.getRemark()));
        holder.time.setText(entry.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of simple_list_item_2.
            text = itemView.findViewById(android.R.id.text1);
            time = itemView.findViewById(android.R.id.text2);
        }
    }
}
