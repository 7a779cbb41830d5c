package net.selderix.mcxd.ui.module.gestureGallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import unnamed.ViewRecycler;

/**
 * A version of {@link PagerAdapter} that recycles views.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // This runs inside the constructor, so a subclass override must not read that subclass's
        // own fields, which are still unset.
        this.recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Live pages go back to the recycler before the pager rebuilds, so the rebuilt pages can
        // reuse them.
        recycler.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    /**
     * Utility for the subclass. Gets the number of view types given to {@link #createView(int, View, ViewGroup)}
     * and {@link #getItemViewType(int)}.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Utility for the subclass. Gets a hint about the type of the view at the position. The default
     * implementation returns 0.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Create a view for the {@link androidx.viewpager.widget.ViewPager}, setting up a type for the view to allow recycling.
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        // a view type of -1 is never recycled
        View convertView = viewType == -1 ? null : recycler.getScrapView(position, viewType);
        View view = createView(position, convertView, container);
        // The adapter attaches the view itself, so createView must return a view that is not yet
        // attached.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is recomputed from the position, so getItemViewType must return the same type
        // it returned when the page was created.
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // The page object is the view itself, so an identity check is enough.
        return view == o;
    }

}
