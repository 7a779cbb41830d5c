/*
 * An image view that sets its image alpha to a configurable value while a touch is down, and back
 * to 255 when the touch ends or is cancelled. The pressed value comes from a styled attribute,
 * which defaults to 255, or from setPressedAlpha.
 */
package com.solriro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppResources3;

/**
 * 当按下时改变 alpha 值的图片
 */
public class AlphaStateImageView extends AppCompatImageView {

    // 按下时的 alpha
    private int pressedAlpha;

    public AlphaStateImageView(Context context) {
        this(context, null);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = getContext().obtainStyledAttributes(attrs,
                AppResources3.styleable.AlphaStateImageView);
        // With the default of 255, pressing shows no visible change. The TypedArray is recycled
        // right after the read.
        pressedAlpha = t.getInteger(AppResources3.styleable.AlphaStateImageView_pressedAlpha, 255);
        t.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the alpha is adjusted here. The event is still passed to the superclass afterwards,
        // so click handling is unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(255);
            default:
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置按下时的 alpha 值
     */
    public void setPressedAlpha(@IntRange(from = 0, to = 255) int pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
