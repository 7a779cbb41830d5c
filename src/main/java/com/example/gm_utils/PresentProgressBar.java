/*
 * Draws a rounded track across the whole view and, over it, a rounded fill whose width is the
 * stored fraction of the view width. setProgress clamps the value and triggers a redraw.
 */
package com.example.gm_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar that fills from the left by a fraction from 0 to 1.
 */
public class PresentProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Stays within 0 to 1 once set through setProgress; it starts at 0, which draws the track
     * only.
     */
    private float progress;

    public PresentProgressBar(Context context) {
        this(context, null);
    }

    public PresentProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The track is white with 0x33 alpha (about 20% opacity); the fill is opaque white.
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Values outside 0 to 1 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives fully rounded, pill-shaped ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (progress > 0f) {
            // The fill is never narrower than the height, so a small progress still shows a full
            // round cap: with width 200 and height 20, progress 0.05 gives 10 but 20 is drawn.
            rect.set(0, 0, Math.max(getHeight(), getWidth() * progress), getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
