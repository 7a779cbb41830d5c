/*
 * Adds a fixed 5dp gap to the left and bottom of each RecyclerView item. Items whose layout
 * position falls in the first column of a spanCount-wide grid get no left gap.
 */
package net.selderix.mcxd.ui.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.App;

import unnamed.DisplayUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted from dp to pixels once per decoration instance, using the application context.
     */
    private int spacing = DisplayUtil.dp2px(App.getContext(), 5.0F);

    private int spanCount = 1;

    public SpaceItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spanCount 3, positions 0, 3 and 6 get left 0, and every other item keeps the full
        // left gap.
        outRect.left = spacing;
        outRect.bottom = spacing;
        // Items in the first column get no left spacing
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0;
        }
    }
}
