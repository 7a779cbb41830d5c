// Stand-in for com.lcodecore.tkrefreshlayout.IBottomView (TwinklingRefreshLayout, not served by any
// registry): the view shown below the content while it is pulled up and while more is loading.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
