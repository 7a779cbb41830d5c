// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (TwinklingRefreshLayout, not served by any
// registry). A FrameLayout whose first three children hold the header, an extra header and the bottom view,
// so the content inflated into it is child 3 (or the view given to setTargetView). Pulling the content down
// from its top past the header height starts a refresh, pulling it up from its bottom past the bottom height
// (or, with auto load-more, scrolling it to its end) starts loading more; the listener hears both, and
// finishRefreshing/finishLoadmore end them. A refresh or load-more started by code begins from the
// view's message queue. No over-scroll bounce.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout headerContainer;
    private final FrameLayout extraHeaderContainer;
    private final FrameLayout bottomContainer;
    private final int touchSlop;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View targetView;
    private RefreshListenerAdapter listener;
    private float headerHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean floatRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullingDown;
    private boolean pullingUp;
    private float downY;
    private float pullDistance;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = getTargetView();
            if (autoLoadMore && enableLoadmore && !refreshing && !loadingMore && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        maxHeadHeight = dp(120);
        bottomHeight = dp(50);
        maxBottomHeight = dp(100);
        headerContainer = new FrameLayout(context);
        headerContainer.setTranslationZ(1f);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        extraHeaderContainer = new FrameLayout(context);
        addView(extraHeaderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomContainer = new FrameLayout(context);
        bottomContainer.setTranslationZ(1f);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private View getTargetView() {
        if (targetView == null && getChildCount() > 3) {
            targetView = getChildAt(3);
        }
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerContainer.removeAllViews();
        if (headerView != null) {
            headerContainer.addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomContainer.removeAllViews();
        if (bottomView != null) {
            bottomContainer.addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getExtraHeaderView() {
        return extraHeaderContainer;
    }

    /** Height in dp at which a pull down starts a refresh. */
    public void setHeaderHeight(float headerHeightDp) {
        this.headerHeight = dp(headerHeightDp);
    }

    /** Furthest (dp) the content can be pulled down. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        this.maxHeadHeight = dp(maxHeadHeightDp);
    }

    /** Over-scroll is not rebuilt: no bounce happens, whatever the height. */
    public void setOverScrollHeight(float overScrollHeightDp) {
    }

    /** Over-scroll is not rebuilt: no bounce happens either way. */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    /** With float refresh the header shows over the content, which stays in place. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private void showPull(float distance) {
        pullDistance = distance;
        View target = getTargetView();
        if (distance >= 0) {
            setContainerHeight(headerContainer, distance);
        } else {
            setContainerHeight(bottomContainer, -distance);
        }
        if (target != null && !(floatRefresh && distance > 0)) {
            target.setTranslationY(distance);
        }
    }

    private static void setContainerHeight(View container, float height) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = (int) height;
        container.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (beginPull(ev.getY() - downY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Whether a vertical move of dy from the touch-down point starts a pull; sets which one. */
    private boolean beginPull(float dy) {
        View target = getTargetView();
        if (enableRefresh && dy > touchSlop && (target == null || !target.canScrollVertically(-1))) {
            pullingDown = true;
        } else if (enableLoadmore && dy < -touchSlop && (target == null || !target.canScrollVertically(1))) {
            pullingUp = true;
        }
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        // Touches that no child takes come here from the start: a pull can begin on them too.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullingDown = false;
            pullingUp = false;
            return enableRefresh || enableLoadmore;
        }
        if (!pullingDown && !pullingUp && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && beginPull(ev.getY() - downY))) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    showPull(Math.max(0, Math.min(dy, maxHeadHeight)));
                    if (headerView != null) {
                        headerView.onPullingDown(pullDistance / headerHeight, maxHeadHeight, headerHeight);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, pullDistance / headerHeight);
                    }
                } else {
                    showPull(-Math.max(0, Math.min(-dy, maxBottomHeight)));
                    if (bottomView != null) {
                        bottomView.onPullingUp(-pullDistance / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                    if (listener != null) {
                        listener.onPullingUp(this, -pullDistance / bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    pullingDown = false;
                    if (pullDistance >= headerHeight) {
                        beginRefresh();
                    } else {
                        if (headerView != null) {
                            headerView.onPullReleasing(pullDistance / headerHeight, maxHeadHeight, headerHeight);
                            headerView.reset();
                        }
                        if (listener != null) {
                            listener.onPullDownReleasing(this, pullDistance / headerHeight);
                        }
                        showPull(0);
                    }
                } else {
                    pullingUp = false;
                    if (-pullDistance >= bottomHeight) {
                        beginLoadMore();
                    } else {
                        if (bottomView != null) {
                            bottomView.onPullReleasing(-pullDistance / bottomHeight, maxBottomHeight, bottomHeight);
                            bottomView.reset();
                        }
                        if (listener != null) {
                            listener.onPullUpReleasing(this, -pullDistance / bottomHeight);
                        }
                        showPull(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * As the library's: a refresh started by code runs from the view's message queue, so once the view is attached
     * and laid out (a caller's onCreate has its pages by then), and even while pulling to refresh is off.
     */
    public void startRefresh() {
        post(this::beginRefresh);
    }

    /** As startRefresh(), for loading more. */
    public void startLoadMore() {
        post(this::beginLoadMore);
    }

    private void beginRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showPull(headerHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headerHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        showPull(-bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    if (!refreshing) {
                        headerView.reset();
                    }
                }
            });
        }
        showPull(0);
        if (listener != null) {
            listener.onFinishRefresh();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        showPull(0);
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    /** startRefresh() under the name some callers use. */
    public void autoRefresh() {
        startRefresh();
    }

    /** startRefresh() under the name some callers use. */
    public void triggerRefresh() {
        startRefresh();
    }

    /** finishRefreshing() under the name some callers use. */
    public void finishRefresh() {
        finishRefreshing();
    }

    /** finishRefreshing() under the name some callers use. */
    public void stopRefresh() {
        finishRefreshing();
    }

    /** finishLoadmore() under the name some callers use. */
    public void finishLoadMore() {
        finishLoadmore();
    }

    /** finishLoadmore() under the name some callers use. */
    public void finishLoadingMore() {
        finishLoadmore();
    }

    /** finishLoadmore() under the name some callers use. */
    public void stopLoadMore() {
        finishLoadmore();
    }
}
