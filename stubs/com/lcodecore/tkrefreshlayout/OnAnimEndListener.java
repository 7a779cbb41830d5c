// Stand-in for com.lcodecore.tkrefreshlayout.OnAnimEndListener (TwinklingRefreshLayout, not served by any
// registry): a header view calls it when its finishing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
