/*
 * Shows a plain indeterminate spinner as the bottom "load more" view of the pull-to-refresh
 * layout. The constructor fixes it as a 34 dp square centred in a FrameLayout parent. Every
 * IBottomView callback is empty, so pulling, releasing and finishing do not change how it looks,
 * and getView hands back the spinner itself.
 */
package net.selderix.mcxd.ui.widget.refreshLayout;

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
        int size = DisplayUtil.dpToPx(context, 34.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        // Both centring flags are set so the square sits in the middle of the footer whichever
        // axis is larger.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
    }

    @Override
    public void reset() {
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public View getView() {
        return this;
    }
}
