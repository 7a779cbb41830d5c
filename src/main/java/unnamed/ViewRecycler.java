/*
 * Keeps detached views for reuse, one SparseArray per view type keyed by the position each view
 * last occupied. setViewTypeCount must run first because it allocates these pools; with a count of
 * 1 the single pool currentScrapViews is used for every type. Views enter through addScrapView or
 * moveActiveViewsToScrap, which also trims each pool. They leave through getScrapView, which
 * prefers a view from the same position.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    /**
     * One pool per view type; the array index is the view type.
     */
    private SparseArray<View>[] scrapViews;

    /** 视图类型的总数，最好从0开始编号  */
    private int viewTypeCount;

    /**
     * Alias of scrapViews[0], used when there is only one view type.
     */
    private SparseArray<View> currentScrapViews;

    /** 当前活动的View  */
    private View[] activeViews = new View[0];

    /** 当前View对应的viewType  */
    private int[] activeViewTypes = new int[0];

    public ViewRecycler() {

    }

    /**
     * 设置视图类型的数量
     */
    public void setViewTypeCount(int viewTypeCount) {
        // Replaces all pools with empty ones, so previously scrapped views are dropped.
        if (viewTypeCount < 1)
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * 通过位置获取视图
     * @param position 当前View要显示的位置
     * @param viewType 当前View对应的viewType，类型为int，通过0，1，2，区分
     * @return 如果发现了便从列表中清除
     */
    public View getScrapView(int position, int viewType) {
        // With several types, a view type outside 0 to count-1 yields null; with one type the
        // viewType argument is ignored.
        if (viewTypeCount == 1) return retrieveScrapView(currentScrapViews, position);
        else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveScrapView(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * 按照位置将View添加到Scrap
     */
    public void addScrapView(View scrap, int position, int viewType) {
        // With several types, viewType selects the pool and must lie in range; a view already
        // stored at the same position in that pool is replaced.
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }
        // Clears any accessibility delegate on the stored view; the call exists from API 14, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * 将当前View以及对应的类型视图放入容器中
     */
    public void moveActiveViewsToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final int count = activeViews.length;
        final boolean multipleScraps = (viewTypeCount > 1);

        SparseArray<View> scrapViews = currentScrapViews;
        // Each active slot is emptied (view null, type -1) even when its type is invalid, and a
        // valid view is stored under its slot index as its position.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        trimScrapHeaps();
    }

    /**
     * Caps each pool at the number of active slots by removing entries from the highest positions
     * down. For example, with 3 active slots and a pool at positions 0, 2, 5, 7 and 9, positions 9
     * and 7 are removed.
     */
    private void trimScrapHeaps() {
        final int activeViewCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - activeViewCount;
            if (excess <= 0) continue;
            int position = scrapCount - 1;
            for (int j = 0; j < excess; j++) {
                scrap.remove(scrap.keyAt(position));
                position--;
            }
        }
    }

    /**
     * Returns the view stored at exactly position, otherwise the one with the highest stored
     * position, removing it from the pool either way; an empty pool gives null. For example, with
     * positions 1 and 4 stored, asking for 4 returns that view and asking for 2 also returns the
     * one at 4.
     */
    static View
    retrieveScrapView(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Negative types, such as the -1 left in cleared slots, are not pooled; subclasses may narrow
     * this check.
     */
    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }
}
