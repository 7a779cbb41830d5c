/*
 * Extends TwinklingRefreshLayout, turning float refresh on at construction and exposing setter
 * names the rest of the app uses. Each constructor chains to the three-argument one, so
 * initFloatRefresh runs however the view is built. setAutoLoadMore adds over-scroll settings when
 * it enables auto load-more. The header and footer setters cast plain Views to the library's
 * interfaces. setOnRefreshListener wraps the caller's listener so refresh and load-more events
 * report this RefreshLayout rather than the base instance.
 */
package net.selderix.mcxd.ui.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import unnamed.RefreshListener;

public class RefreshLayout extends TwinklingRefreshLayout {
    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFloatRefresh();
    }

    private void initFloatRefresh() {
        setFloatRefresh(true);
    }


    @Override
    public void startRefresh() {
        super.startRefresh();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
    }

    /**
     * Turning auto load-more on also enables over-scroll and sets a zero over-scroll height before
     * the base flag is set. Turning it off only clears the base flag and leaves the over-scroll
     * settings as they were.
     */
    @Override
    public void setAutoLoadMore(boolean enable) {
        if (enable) {
            setEnableOverScroll(true);
            setOverScrollHeight(0.0F);
            super.setAutoLoadMore(true);

        } else {
            super.setAutoLoadMore(false);
        }
    }

    /**
     * 上拉是否可用
     *
     * @param enable
     */
    public void setEnableLoadMore(boolean enable) {
        // Bridges to the base method, whose name uses a lowercase "m".
        super.setEnableLoadmore(enable);
    }

    /**
     * 下拉是否可用
     *
     * @param enable
     */
    @Override
    public void setEnableRefresh(boolean enable) {
        super.setEnableRefresh(enable);
    }

    /**
     * 底部View
     *
     * @param view
     */
    public void setFootView(View view) {
        // The view must implement IBottomView, or the cast throws ClassCastException.
        super.setBottomView((IBottomView) view);
    }

    /**
     * 头部View
     *
     * @param view
     */
    public void setHeadView(View view) {
        // The view must implement IHeaderView, or the cast throws ClassCastException.
        super.setHeaderView((IHeaderView) view);
    }

    /**
     * 刷新及加载更多
     *
     * @param callback
     */
    public void setOnRefreshListener(final RefreshListener callback) {
        // A null callback is handed to the base as null instead of being wrapped, because the
        // wrapper would dereference it on every lifecycle event.
        if (callback == null) {
            super.setOnRefreshListener(null);
        } else {
            // Pull and scroll events only run RefreshListener's own base behaviour and never reach
            // callback. The six refresh and load-more lifecycle events are forwarded, and the two
            // that carry a layout receive RefreshLayout.this.
            super.setOnRefreshListener(new RefreshListener() {
                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingDown(refreshLayout, fraction);
                }

                @Override
                public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingUp(refreshLayout, fraction);
                }

                @Override
                public void onPullCancel(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullCancel(refreshLayout, fraction);
                }

                @Override
                public void onScroll(TwinklingRefreshLayout refreshLayout, float scrollY) {
                    super.onScroll(refreshLayout, scrollY);
                }

                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    // Passes the outer wrapper instead of refreshLayout, so the caller can use
                    // RefreshLayout-only methods such as setEnableLoadMore.
                    callback.onRefresh(RefreshLayout.this);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    callback.onLoadMore(RefreshLayout.this);
                }

                @Override
                public void onRefreshBegin() {
                    callback.onRefreshBegin();
                }

                @Override
                public void onLoadMoreBegin() {
                    callback.onLoadMoreBegin();
                }

                @Override
                public void onRefreshFinish() {
                    callback.onRefreshFinish();
                }

                @Override
                public void onLoadMoreFinish() {
                    callback.onLoadMoreFinish();
                }
            });
        }
    }
}
