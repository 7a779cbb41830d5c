/*
 * Paints a band in one fixed colour across the top-right corner, with white 10 sp text rotated
 * along it, all in onDraw and sized from the smaller side of the view, so a non-square view still
 * gets a square corner badge.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner badge: a diagonal band across the top-right corner of the view with a short text
 * along it.
 */
public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bandPath = new Path();
    private String slantedText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(0xFFF7BA2A);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setSlantedText(String text) {
        // Null becomes empty, so drawText always gets a string.
        slantedText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        float band = size / 2f;
        // The band runs from the top edge to the right edge, between the lines at band and size
        // from the corner.
        bandPath.reset();
        // E.g. w = 100, h = 60: size is 60 and band is 30, so the corners are (40,0), (70,0),
        // (100,30) and (100,60).
        bandPath.moveTo(w - size, 0);
        bandPath.lineTo(w - size + band, 0);
        bandPath.lineTo(w, size - band);
        bandPath.lineTo(w, size);
        bandPath.close();
        canvas.drawPath(bandPath, bandPaint);

        canvas.save();
        // The text centre sits on the band's middle line: with size 60 it is 22.5 from both edges,
        // and 22.5 + 22.5 = 45 lies halfway between 30 and 60.
        float cx = w - size * 3f / 8f;
        float cy = size * 3f / 8f;
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(slantedText, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
