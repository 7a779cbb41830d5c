/*
 * Frame layout that forces itself and its children into a square whose side is the width it is
 * given. The height spec only sets a temporary measured height; the final size comes from
 * re-running FrameLayout's measurement with the width spec in both dimensions.
 */
package com.pellavo.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 保持宽高像素一致
 */
public class SquareLayout extends FrameLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    //保证控件大小一致
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽-测量规则的模式和大小
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        // A minimum of 0 means an UNSPECIFIED spec yields 0, while AT_MOST or EXACTLY yields the
        // spec's size.
        int heightSize = getDefaultSize(0, heightMeasureSpec);

        // Set first only so getMeasuredWidth below has a value; the super call later overwrites
        // it.
        setMeasuredDimension(widthSize, heightSize);

        //重新设置子控件的大小规则，宽高大小为具体的值
        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // With EXACTLY specs FrameLayout sets its own size to the spec size, so width EXACTLY 300
        // and height AT_MOST 800 ends as 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
