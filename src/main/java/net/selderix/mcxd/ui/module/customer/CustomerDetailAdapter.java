/*
 * Lists key/value pairs as RecyclerView rows, each showing the key and the value in the two text
 * views of layout_detail_item. setItems swaps in a new list and redraws every row.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.KeyValue;

/**
 * Customer detail info adapter
 */
public class CustomerDetailAdapter extends RecyclerView.Adapter<CustomerDetailAdapter.ViewHolder> {
    /**
     * Null until setItems is called, and getItemCount reports that as zero rows.
     */
    private List<KeyValue> items;
    private Context context;

    public CustomerDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Keys and values are cast to String, so a KeyValue holding any other type throws
        // ClassCastException here; a null value is shown as the text "null".
        KeyValue keyValue = items.get(i);
        String key = (String) keyValue.getKey();
        String value = (String) keyValue.getValue();
        viewHolder.desc.setText(key);
        viewHolder.detailValue.setText(String.valueOf(value));

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.desc) TextView desc;
        @BindView(R.id.detail_value) TextView detailValue;

        /**
         * The two text views are bound once, when the holder is created, so onBindViewHolder only
         * has to set their text.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
