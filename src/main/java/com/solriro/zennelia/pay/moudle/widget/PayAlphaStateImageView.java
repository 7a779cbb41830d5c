/*
 * Image view that drops to a configurable image alpha while pressed and returns to 255 on release
 * or cancel. All constructors chain to the three-argument one, which reads pressedAlpha from XML
 * attributes. The default is 255, which means no visible change.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.R;

public class PayAlphaStateImageView extends AppCompatImageView {
    private int pressedAlpha;

    public PayAlphaStateImageView(Context context) {
        this(context, null);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PayAlphaStateImageView);
        pressedAlpha = a.getInteger(R.styleable.PayAlphaStateImageView_pressedAlpha, 255);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The int setAlpha of ImageView sets the image's alpha on a 0–255 scale, not the
                // view's float alpha.
                setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(255);
                break;
        }
        // super still runs, so clicks and the return value behave as in a plain image view.
        return super.onTouchEvent(event);
    }

    /**
     * A new value takes effect on the next ACTION_DOWN.
     */
    public void setPressedAlpha(@IntRange(from = 0, to = 255) int pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
