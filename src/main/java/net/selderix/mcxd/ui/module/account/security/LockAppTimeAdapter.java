/*
 * Shows LockTimeBean entries as single-choice rows, the id being the delay in minutes. The checked
 * state lives in each bean's selected flag, so it survives rebinds and is shared with whoever owns
 * the list passed in.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.LockTimeBean;

/**
 * The app-lock delays, one checkable row each ("immediately" for 0, otherwise n minutes). Tapping
 * a row stores its delay and moves the check to it.
 */
public class LockAppTimeAdapter extends RecyclerView.Adapter<LockAppTimeAdapter.Holder> {
    private final Context context;
    private final List<LockTimeBean> items;

    public LockAppTimeAdapter(Context context, List<LockTimeBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LockTimeBean item = items.get(position);
        // For id 5 the text "5" is formatted into the new_minute string; id 0 uses the immediately
        // string instead.
        holder.text.setText(item.getId() == 0 ? context.getString(R.string.immediately)
                : String.format(context.getString(R.string.new_minute), String.valueOf(item.getId())));
        holder.text.setChecked(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // Clears every other bean and sets this one, compared by reference, so at most one row
            // is checked afterwards.
            for (LockTimeBean bean : items) {
                bean.setSelected(bean == item);
            }
            // Stored before the redraw; notifyDataSetChanged then rebinds every row from the
            // flags.
            AppSettingsStore.setLockAppTime(item.getId());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
