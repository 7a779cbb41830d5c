/*
 * Adapts ItemTouchHelper's callback to an ItemActionListener. The movement flags allow vertical
 * drags and horizontal swipes, while the two enable flags decide whether a long-press drag or a
 * swipe actually starts. Moves and swipes are reported to the listener as adapter positions.
 */
package com.solriro.common.letterSearch.sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemActionListener {

        /**
         * item移动触发
         *
         * @param fromPosition 从哪儿
         * @param toPosition   移到哪儿
         */
        void onItemMoved(int fromPosition, int toPosition);

        /**
         * item 滑出时触发
         *
         * @param position 哪儿
         */
        void onItemSwiped(int position);
    }

    private final ItemActionListener listener;

    /**
     * Both flags start false. Long-press drag is turned on through setLongPressDragEnabled, and
     * swipe is read from swipeEnabled.
     */
    private boolean longPressDragEnabled = false;

    private boolean swipeEnabled = false;

    public ItemTouchHelperCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps reporting further
        // steps of the same drag.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
