/*
 * On every scroll, finds the nearest section row at or above the first visible row, builds a
 * separate copy of it from the adapter, and paints that copy over the list's top edge after the
 * children are drawn. The internal scroll listener drives updatePinnedView, the adapter observer
 * rebuilds the copy when data changes, and dispatchDraw reads the shared pinnedView and
 * translateY. The copy is measured and laid out by hand and is never added as a child, so it
 * receives no touches.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row above the first visible row drawn at its top. The next
 * section row pushes it up as it arrives. Which rows are sections the adapter tells by view type.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapters that want pinning implement this; any other adapter given to setAdapter leaves
     * nothing pinned.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Holds the caller's listener, since the list's own slot holds scrollListener, which forwards
     * to this one first.
     */
    private OnScrollListener delegateScrollListener;
    private PinnedSectionListAdapter pinnedAdapter;
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * Zero or negative offset that pushes the pinned copy up while the next section row
     * approaches.
     */
    private int translateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    /**
     * 8 dp in pixels, e.g. 16 px at density 2.0; the clip in dispatchDraw also leaves room for it
     * below the pinned view.
     */
    private final int shadowHeight;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            recreatePinnedView();
        }

        @Override
        public void onInvalidated() {
            recreatePinnedView();
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowHeight = Math.round(8 * getResources().getDisplayMetrics().density);
        // Goes to super directly because the setOnScrollListener override below only stores the
        // delegate.
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (pinnedAdapter != null) {
            pinnedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (pinnedAdapter != null) {
            pinnedAdapter.registerDataSetObserver(dataSetObserver);
        }
        // The cached copy came from the old adapter, so it is dropped before the new adapter is
        // set.
        destroyPinnedView();
        super.setAdapter(adapter);
    }

    /**
     * Called on data changes: the cached copy may show stale content, so it is dropped and rebuilt
     * from the current first visible row, but only once rows are laid out.
     */
    private void recreatePinnedView() {
        destroyPinnedView();
        if (getChildCount() > 0) {
            updatePinnedView(getFirstVisiblePosition(), getChildCount());
        }
    }

    private void destroyPinnedView() {
        pinnedView = null;
        pinnedPosition = -1;
        translateY = 0;
    }

    /**
     * Positions here are list positions; header views are never sections.
     */
    private boolean isSection(int position) {
        int index = position - getHeaderViewsCount();
        if (pinnedAdapter == null || index < 0 || index >= pinnedAdapter.getCount()) {
            return false;
        }
        return pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(index));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        if (pinnedAdapter == null || visibleItemCount == 0) {
            destroyPinnedView();
            return;
        }
        int section = -1;
        // Walks back from the first visible row, so the section heading it is found even after
        // that section has scrolled off.
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (isSection(i)) {
                section = i;
                break;
            }
        }
        if (section < 0) {
            destroyPinnedView();
            invalidate();
            return;
        }
        // A new view is built only when the section changes; scrolling within one section reuses
        // the same copy.
        if (section != pinnedPosition || pinnedView == null) {
            createPinnedView(section);
        }
        translateY = 0;
        int pinnedHeight = pinnedView.getHeight();
        // Looks for the next section among the visible rows; the child index is list position
        // minus firstVisibleItem. E.g. pinned height 40 and next section top 25 px below the
        // padding give translateY = 25 - 40 = -15, so the copy sits 15 px higher and its bottom
        // meets the incoming row.
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isSection(i)) {
                View next = getChildAt(i - firstVisibleItem);
                int nextTop = next.getTop() - getListPaddingTop();
                if (nextTop < pinnedHeight) {
                    translateY = nextTop - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinnedView(int position) {
        // Passes no convertView, so the adapter has to build a new row; the header count is
        // subtracted to get the adapter index.
        View view = pinnedAdapter.getView(position - getHeaderViewsCount(), null, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            view.setLayoutParams(params);
        }
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        // A fixed layout height is used exactly; otherwise the row is measured unbounded at its
        // natural height.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the copy lands on top of the real rows.
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        int left = getListPaddingLeft();
        int top = getListPaddingTop();
        canvas.save();
        // The clip starts at the top padding, so when translateY is negative the part pushed above
        // it is cut off instead of drawing over the padding.
        canvas.clipRect(left, top, left + pinnedView.getWidth(), top + pinnedView.getHeight() + shadowHeight);
        canvas.translate(left, top + translateY);
        drawChild(canvas, pinnedView, getDrawingTime());
        if (shadowVisible) {
            shadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }
}
