/*
 * Provides the status panel the refresh container shows in place of its data area. On construction
 * it inflates its own image and hint layout into itself, and it stores the StatusConfig passed in
 * before each status change.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources3;
import unnamed.StatusConfig;

public class StatusView extends RelativeLayout {

    //刷新状态UI
    private TextView hintView;
    private ImageView imageView;
    //刷新配置
    private StatusConfig statusConfig;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(AppResources3.Layout.duokecommon_widget_state_layout, this, true);
        imageView = findViewById(AppResources3.Id.imageView);
        hintView = findViewById(AppResources3.Id.hintView);
    }

    public void setStatusConfig(StatusConfig config) {
        this.statusConfig = config;
    }

    /**
     * @param status 刷新时的状态
     */
    public void setStatus(int status) {
    }
}
