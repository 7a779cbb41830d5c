/*
 * Supplies a plain ProgressBar as the load-more footer of the refresh layout. It is sized to a 34
 * dp square centered in a FrameLayout, and getView hands the bar itself to the layout. The pull,
 * release, finish, reset and animation callbacks leave the bar unchanged.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

import unnamed.DisplayUtil;

public class LoadingMoreView extends ProgressBar implements IBottomView {

    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converting to pixels keeps the spinner the same physical size across screen densities.
        int size = DisplayUtil.dpToPx(context, 34);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void startAnim(float maxHeight, float height) {

    }
}
