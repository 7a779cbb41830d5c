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
 * The bean (points) history, one row an entry. RetBean.BeanHistory carries no fields yet, so a row
 * shows the entry as the bean prints itself.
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
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
