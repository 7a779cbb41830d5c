/*
 * Binds PickerItem rows for the long-press sort screen, each showing the item's tag in a single
 * TextView. It also applies drag moves from ItemTouchHelperCallback to the adapter's list. The
 * base adapter supplies the layout, holder and bind hooks that these overrides fill.
 */
package com.solriro.common.letterSearch.sort;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import java.util.Collections;
import java.util.List;

import unnamed.AppResources3;
import unnamed.PickerItem;

public class SortLongPressAdapter extends MRecyclerBaseAdapter implements ItemTouchHelperCallback.ItemActionListener{

    public SortLongPressAdapter(Context mContext, List list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return AppResources3.Layout.duokecommon_item_sort_long_press;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return createItemHolder(itemView);
    }

    public ItemViewHolder createItemHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    public void bindPickerItem(ItemViewHolder holder, PickerItem item, int position) {
        // The tag holds the display text the sort activity got from its text provider.
        holder.nameView.setText(item.getTag());
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        // Every data entry is expected to be a PickerItem, and every holder to come from
        // createViewHolder.
        bindPickerItem((ItemViewHolder) holder, (PickerItem) data, position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(AppResources3.Id.tv_name);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Swaps only the two given positions and notifies a move so RecyclerView animates it. A
        // drag across several rows arrives as a series of such swaps.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
    }
}
