// Stand-in for com.lcodecore.tkrefreshlayout.IHeaderView (TwinklingRefreshLayout, not served by any
// registry): the view shown above the content while it is pulled down and while it refreshes.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
