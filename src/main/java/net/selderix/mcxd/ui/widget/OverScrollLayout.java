/*
 * A FrameLayout that inspects each touch before passing it on, and while enabled turns a mostly
 * vertical downward drag into top padding on a chosen child, scaled by 0.3. On lift or cancel, any
 * such padding animates back to zero over 200 ms. Padding is applied only after
 * setCanScroll(true). setOverScrollChild must be called before touches arrive, because lift and
 * cancel read the child's padding.
 */
package net.selderix.mcxd.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class OverScrollLayout extends FrameLayout {
    // 是否启用背部动画
    private boolean overScrollEnable;
    // 系统常量, 判断滑动距离是否有效
    private int touchSlop = 0;
    // 子view, 实际需要移动的view
    private View overScrollChild;
    private float lastY = 0;
    private float lastX = 0;

    private boolean canScroll;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();// 初始化, touchSlop
    }

    // 初始化, touchSlop
    private void initTouchSlop() {
        overScrollEnable = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOverScrollEnable(boolean overScrollEnable) {
        this.overScrollEnable = overScrollEnable;
    }

    public void setOverScrollChild(View overScrollChild) {
        this.overScrollChild = overScrollChild;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!(overScrollEnable && isEnabled())) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // Offsets are measured from the last recorded point, normally the down position. Only
            // downward moves larger than the touch slop count.
            case MotionEvent.ACTION_MOVE:
                // 获取的Y, X在一个偏差范围之内, 则认为有效(触生效)
                float curY = ev.getY() - lastY;
                float curX = ev.getX() - lastX;
                if (curY > touchSlop) {
                    // 判断 X轴是否小于Y轴
                    if (Math.abs(curX) < Math.abs(curY)) {
                        // Example: a drag 100 px down and 20 px across, with a slop of 24, gives a
                        // top padding of (int)(100 * 0.3) = 30.
                        if (canScroll) {
                            float offsetY = curY;
                            // 乘以阻尼系数 0.3, 将滑动距离缩小
                            overScrollChild.setPadding(0, (int) (offsetY * 0.3), 0, 0);
                        }
                    } else {
                        // 重新记录X, Y, 便于下次判断位移距离
                        lastX = ev.getX();
                        // When horizontal motion dominates, the baseline moves here, so a later
                        // vertical drag is measured from this point.
                        lastY = ev.getY();
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // 获取Y值, 用于后面判断是否滑动
                lastY = ev.getY();
                lastX = ev.getX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指弹起
                if (overScrollChild.getPaddingTop() != 0) {
                    ValueAnimator animator = ValueAnimator.ofInt(overScrollChild.getPaddingTop(), 0).setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            overScrollChild.setPadding(0, (Integer) animation.getAnimatedValue(), 0, 0);
                        }
                    });
                    animator.start();
                }
                break;
        }
        // Every event still goes to the children, so they receive the drag while the padding
        // changes.
        return super.dispatchTouchEvent(ev);
    }

}
