// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served by any registry).
// A view that keeps its entries and draws them as one line scaled to fill the view (no axes or legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final List<Entry> entries = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.rgb(140, 234, 255));
    }

    /**
     * MPAndroidChart's LineChart has no setEntries or getEntries; it takes its data through
     * setData with a LineData.
     */
    public void setEntries(List<Entry> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        invalidate();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library draws its no-data text, while this stub draws nothing for fewer
        // than two entries.
        if (entries.size() < 2) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float px = getPaddingLeft() + (e.getX() - minX) / spanX * width;
            float py = getPaddingTop() + height - (e.getY() - minY) / spanY * height;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
