/*
 * A ViewPager whose swiping is off until setScanScroll(true) is called. While it is off, both
 * touch hooks return false, so the pager neither intercepts nor consumes gestures and pages change
 * only from code.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scanScrollEnabled = false;
    private boolean scrollAnimated = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScrollEnabled) {
        this.scanScrollEnabled = scanScrollEnabled;
    }

    public void setScrollAnimation(boolean scrollAnimated) {
        this.scrollAnimated = scrollAnimated;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scanScrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Single-argument page changes follow the scrollAnimated flag, which defaults to true. Callers
     * of the two-argument overload choose animation themselves.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollAnimated);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scanScrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
