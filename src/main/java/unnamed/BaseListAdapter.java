/*
 * List adapter base that inflates one layout for every row, keeps a holder in each row view's tag
 * and hands each row's item to a subclass for binding. Subclasses supply createViewHolder and
 * bindView. getView calls the first only when the list offers no recycled view, and calls the
 * second for every row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.StringRes;

import java.util.List;

/**
 * To get the highest efficiency provide a ViewHolder which saves calls to
 * {@link View#findViewById(int)} in your adapter's {@link BaseAdapter#getView(int, View, ViewGroup)} method.
 */
public abstract class BaseListAdapter<T, VH extends ViewHolder> extends BaseAdapter {
    public Context context;
    protected List<T> items;
    protected int layoutId;

    public BaseListAdapter(List<T> items, Context context, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when items move.
        return position;
    }

    public String getString3(@StringRes int strId) {
        return context.getResources().getString(strId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            holder = (VH) createViewHolder(convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }

        // A recycled holder is pointed at the row it now shows before binding.
        holder.position = position;
        T t = items.get(position);
        bindView(holder, t);

        return convertView;
    }

    public abstract VH createViewHolder(View convertView, int viewType);

    public abstract void bindView(VH holder, T t);
}
