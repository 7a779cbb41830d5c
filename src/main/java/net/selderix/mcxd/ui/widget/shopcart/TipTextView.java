/*
 * Draws a small badge just to the upper right of a TextView's centered text, either as a solid dot
 * or as a circle split into a top and bottom color. Setters store the badge settings and trigger a
 * redraw, and onDraw paints the badge over the text only while it is enabled. Both shapes are
 * placed by measuring the text as a single string and using the font's ascent and descent.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

public class TipTextView extends TextView {

    private static final String TAG = "TipTextView";

    /**
     * This is the TextView's own text paint from getPaint, so each badge draw changes its color.
     */
    private Paint paint;
    private float radius;
    private int color;
    private int[] colors;
    /**
     * 1 draws a dot, 2 draws a two-color circle, and any other value draws no badge.
     */
    private int mode;
    private boolean enabled;

    public TipTextView(Context context) {
        this(context, null);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        enabled = false;
        // Used directly as a pixel radius in drawCircle and in the arc bounds.
        radius = 4;
        color = Color.RED;
        colors = new int[2];
        colors[0] = Color.RED;
        colors[1] = Color.RED;
        mode = 1;
        paint = getPaint();
        paint.setColor(color);
    }

    /**
     * 是否开启角标
     */
    public void setShowEnable(boolean enabled){
        // Only a real change triggers a redraw.
        if (enabled != this.enabled){
            this.enabled = enabled;
            invalidate();
        }
    }

    /**
     * 原点颜色
     */
    public void setColor(@ColorInt int color){
        if (color != this.color){
            this.color = color;
        }
        // Redraws in mode 1 even when the color is unchanged; in mode 2 the color is only stored.
        if (mode == 1) {
            invalidate();
        }
    }

    /**
     * 原点半圆颜色
     */
    public void setColors(@ColorInt int[] colors){
        // Compares array references, so changing the current array in place and passing it again
        // still redraws in mode 2, but only after the next draw.
        if (colors != this.colors){
            this.colors = colors;
        }
        if (mode == 2) {
            invalidate();
        }
    }

    /**
     * 选择模式（画圆&画半圆）
     */
    public void setMode(int mode){
        if (mode != this.mode){
            this.mode = mode;
            invalidate();
        }
    }

    /***
     * 设置角标半径
     */
    public void setRadius(@FloatRange(from = 0.0) float radius) {
        if (radius != this.radius) {
            this.radius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The badge is painted after the text, so it sits on top of it.
        super.onDraw(canvas);
        if (enabled) {
            switch (mode) {
                case 1:
                    drawDot(canvas);
                    break;
                case 2:
                    drawArcs(canvas);
                    break;
            }
        }
    }

    /**
     * 画出角标半圆
     */
    private void drawArcs(Canvas canvas) {
        float textWidth = getPaint().measureText(getText().toString());//单行纯文本
        float x2 = textWidth / 2;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float y2 = (fm.descent - fm.ascent) / 2;
        // Example: width 200, padding 10 on each side, text 60 wide, radius 4 gives 10 + 180/2 + 30
        // + 4 = 134, so the badge's left edge meets the text's right end. The width halving is integer
        // division.
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + x2 + radius;
        // y2 is half the line height, which lifts the center above the content middle; for
        // example, height 100, no padding, ascent -30 and descent 10 give 50 - 20 = 30.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 - y2;

        // Both arcs share one square of side 2 * radius; start 180 with sweep 180 runs clockwise
        // through the top, so colors[0] colors the upper half and colors[1] the lower half.
        paint.setColor(colors[0]);
        RectF x = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(x, 180, 180, false, paint);
        paint.setColor(colors[1]);
        canvas.drawArc(x, 0, 180, false, paint);
    }

    /**
     * 画出角标原点
     */
    private void drawDot(Canvas canvas) {
        // Uses the same placement math as drawArcs, so both modes put the badge at the same spot.
        float textWidth = getPaint().measureText(getText().toString());
        float xToTextCenter = textWidth / 2;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float yToTextCenter = (fm.descent - fm.ascent) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + xToTextCenter + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 - yToTextCenter;

        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
