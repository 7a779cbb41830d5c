/*
 * Extends the refresh layout with a status overlay. setStatus switches between showing the data
 * area, which is the fourth inflated child, and a lazily created StatusView centered over it.
 * setRefreshStyle picks a header and footer setup by type code. The refresh and status configs are
 * stored for callers, and the status config is pushed into the StatusView on each status change.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import unnamed.StatusConfig;
import unnamed.UploadConfig;

public class RefreshContainer extends RefreshLayout {

    private int status;
    private UploadConfig refreshConfig;
    private StatusConfig statusConfig;
    //刷新不同状态区域的View
    private StatusView statusView;
    //数据区域View
    private View innerView;


    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Starting at 1000 makes a first setStatus(1000) return early, so the status view is
        // created only for other codes.
        status = 1000;
        refreshConfig = UploadConfig.createDefault();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //第4个子View为数据区域
        innerView = getChildAt(3);
    }

    /**
     * 设置刷新样式
     *
     * @param type 刷新样式
     */
    public void setRefreshStyle(int type) {
        // Type 100 enables both header and footer with automatic load-more. Type 101 uses the
        // header only, with load-more off. Any other type changes nothing.
        if (type == 100) {
            setHeaderView(new ProgressLayout(getContext()));
            setBottomView(new LoadingMoreView(getContext()));
            setOverScrollHeight(0);
            setFloatRefresh(true);
            setAutoLoadMore(true);
        } else if (type == 101) {
            setHeadView(new ProgressLayout(getContext()));
            setOverScrollHeight(0);
            setAutoLoadMore(false);
            setEnableLoadMore(false);
            setFloatRefresh(true);
        }
    }

    /**
     * 设置刷新配置
     *
     * @param config
     */
    public void setRefreshConfig(UploadConfig config) {
        // Null is ignored, so refreshConfig always keeps at least the default set at construction.
        if (config != null)
            this.refreshConfig = config;
    }

    /**
     * 获取刷新配置
     *
     * @return refreshConfig
     */
    public UploadConfig getRefreshConfig() {
        return refreshConfig;
    }

    /**
     * 设置状态配置
     *
     * @param config
     */
    public void setStatusConfig(StatusConfig config) {
        this.statusConfig = config;
    }

    /**
     * 获取状态配置
     *
     * @return statusConfig
     */
    public StatusConfig getStatusConfig() {
        return statusConfig;
    }

    /**
     * 获取内部数据区域
     *
     * @return innerView
     */
    public View getInnerView() {
        return innerView;
    }

    /**
     * 设置状态UI
     *
     * @param status
     */
    public void setStatus(int status) {
        if (this.status == status) return;
        // 创建状态View如果不存在
        if (statusView == null) {
            statusView = new StatusView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(statusView, layoutParams);
        }
        // 给StatusView设置对应的配置
        statusView.setStatusConfig(statusConfig);
        this.status = status;
        // Codes other than 1000 and 1002 to 1004 are still stored, but they leave the visibility
        // of both views as it was.
        switch (status) {
            case 1000:
                statusView.setVisibility(GONE);
                if (innerView != null)
                    innerView.setVisibility(VISIBLE);
                break;
            case 1002:
            case 1003:
            case 1004:
                if (innerView != null)
                    innerView.setVisibility(GONE);
                statusView.setVisibility(VISIBLE);
                statusView.setStatus(status);
                break;
        }
    }
}
