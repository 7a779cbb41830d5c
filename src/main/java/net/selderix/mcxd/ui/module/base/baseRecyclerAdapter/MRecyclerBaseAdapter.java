package net.selderix.mcxd.ui.module.base.baseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout for every row. Subclasses create the
 * holder for an inflated row and bind an item to it; clicks and long presses on a row come back
 * through onItemClick and onItemLongClick.
 */
public abstract class MRecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    protected List<T> items;

    public MRecyclerBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The adapter keeps the given list itself; callers notify the change.
     */
    public void setData(List<T> items) {
        this.items = items;
    }

    public String getString(@StringRes int id) {
        return context.getResources().getString(id);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    /**
     * The row listeners are set before bindViewHolder, so a subclass that sets its own listeners
     * on the row view replaces them. The position is read when the row is clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < getItemCount()) {
                    onItemClick(holder, items.get(index), index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < getItemCount()) {
                    onItemLongClick(holder, items.get(index), index);
                }
                return true;
            }
        });
        bindViewHolder(holder, items.get(position), position);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH holder, T item, int position);

    public void onItemClick(VH holder, T item, int position) {
    }

    public void onItemLongClick(VH holder, T item, int position) {
    }
}
