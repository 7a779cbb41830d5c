/*
 * Wraps TwinklingRefreshLayout with float refresh on by default and adds a listener bridge.
 * Renamed header and footer setters cast plain views to the library's view interfaces.
 * setOnRefreshListener adapts a RefreshCallback into a RefreshEventAdapter, forwarding refresh and
 * load-more start and end events, and passes this layout as the argument where the library passes
 * one. Enabling auto load-more also turns on overscroll with a zero overscroll height.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import unnamed.RefreshCallback;
import unnamed.RefreshEventAdapter;

public class RefreshLayout extends TwinklingRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Runs on every construction path, since the one- and two-argument constructors delegate
        // to the three-argument one.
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

    public void finishRefreshing() {
        super.finishRefreshing();
    }

    /**
     * 重写自动加载
     *
     * @param enable
     */
    @Override
    public void setAutoLoadMore(boolean enable) {
        if (enable) {
            setEnableOverScroll(true);
            setOverScrollHeight(0);
            super.setAutoLoadMore(true);
        } else
            super.setAutoLoadMore(false);
    }

    public void setEnableLoadMore(boolean enable) {
        // The library's method is spelled setEnableLoadmore. This wrapper keeps the camel-cased
        // name that RefreshContainer calls.
        super.setEnableLoadmore(enable);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        super.setEnableRefresh(enable);
    }

    /**
     * The view must implement IBottomView, or the cast throws ClassCastException.
     */
    public void setFootView(View view) {
        super.setBottomView((IBottomView) view);
    }

    /**
     * The view must implement IHeaderView, or the cast throws ClassCastException.
     */
    public void setHeadView(View view) {
        super.setHeaderView((IHeaderView) view);
    }

    @Override
    public final View getExtraHeaderView() {
        // Declared final and throwing, so neither callers nor subclasses can reach the library's
        // extra header view.
        throw new UnsupportedOperationException();
    }

    public void setOnRefreshListener(final RefreshCallback listener) {
        // A null callback clears the library listener. Otherwise the adapter captures this
        // callback, so replacing it means calling this method again.
        if (listener == null) super.setOnRefreshListener(null);
        else
            super.setOnRefreshListener(new RefreshEventAdapter() {
                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float percent) {
                    // Pull-progress and release callbacks reach only the base adapter, and the
                    // RefreshCallback is not told about them.
                    super.onPullingDown(refreshLayout, percent);
                }

                @Override
                public void onPullingUp(TwinklingRefreshLayout refreshLayout, float percent) {
                    super.onPullingUp(refreshLayout, percent);
                }

                @Override
                public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float percent) {
                    super.onPullDownReleasing(refreshLayout, percent);
                }

                @Override
                public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float percent) {
                    super.onPullUpReleasing(refreshLayout, percent);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    // The base handler runs first, and then the callback receives this
                    // RefreshLayout rather than the library's parameter.
                    listener.onLoadMoreStart(RefreshLayout.this);
                }

                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    listener.onRefreshStart(RefreshLayout.this);
                }

                @Override
                public void onRefreshStart() {
                    listener.onRefreshStart();
                }

                @Override
                public void onLoadMoreStart() {
                    listener.onLoadMoreStart();
                }

                @Override
                public void onRefreshEnd() {
                    listener.onRefreshEnd();
                }

                @Override
                public void onLoadMoreEnd() {
                    listener.onLoadMoreEnd();
                }
            });
    }
}
