/*
 * Adapter base for lists whose rows use different layouts. The subclass picks a view type for each
 * item and a layout for each type. getView inflates that layout with a fresh holder when there is
 * no recycled view, or when the recycled view's holder was built for another type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * To get the highest efficiency provide a ViewHolder which saves calls to
 * {@link View#findViewById(int)} in your adapter's {@link BaseAdapter#getView(int, View, ViewGroup)} method.
 */
public abstract class MultiTypeListAdapter<T> extends BaseListAdapter<T, ViewHolder> implements ViewTypeProvider<T> {
    public MultiTypeListAdapter(List<T> items, Context context) {
        // -1 fills the parent's single layout slot; getView in this class looks up the layout for
        // each row instead.
        super(items, context, -1);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position, items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        int viewType = getItemViewType(position);
        int layoutId = getLayoutId(viewType);
        if (convertView == null) {
            itemView = View.inflate(context, layoutId, null);
            holder =  createViewHolder(itemView, viewType);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;

            // A recycled row of another type cannot be rebound, so it is dropped and a new one is
            // inflated.
            if (holder.viewType != viewType) {
                itemView = View.inflate(context, layoutId, null);
                holder = createViewHolder(itemView, viewType);
                itemView.setTag(holder);
            }
        }

        holder.position = position;
        T t = items.get(position);
        bindView(holder, t);

        return itemView;
    }
}
