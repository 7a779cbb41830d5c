/*
 * Item decoration whose two overrides must agree: getItemOffsets reserves the same strip right of
 * and below every cell, and onDraw paints exactly those strips from each child's current bounds,
 * so the gaps show as coloured lines behind the cells.
 */
package net.selderix.mcxd.ui.widget.recyclerView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap right of and below every cell of a grid and fills it with one colour, so the
 * cells read as separated by lines of the given widths.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final Paint paint = new Paint();

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every cell gets the same offsets, so the last column and the last row also get a
        // trailing gap; with spacings 2 and 4 each cell is padded 2 px right and 4 px below.
        outRect.set(0, 0, horizontalSpacing, verticalSpacing);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The right strip runs down to bottom + verticalSpacing so it also fills the corner
            // where the two gaps meet; a cell at (0,0)-(100,50) with spacings 2 and 4 paints
            // (100,0)-(102,54).
            c.drawRect(right, top, right + horizontalSpacing, bottom + verticalSpacing, paint);
            // The bottom strip stops at right because the corner is already painted above; for the
            // same cell it paints (0,50)-(100,54).
            c.drawRect(left, bottom, right, bottom + verticalSpacing, paint);
        }
    }
}
