/*
 * Draws a white outline ring and a translucent white wedge that starts at the top and whose angle
 * is the level's share of a full turn. Each level change triggers a redraw, and alpha and colour
 * filters are applied to both paints alike.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Loading indicator for Fresco's progress bar slot: a circle of the given size, centred in the
 * bounds, filled clockwise as the level goes from 0 to 10000. Nothing is drawn at 0 or when done.
 */
public class PieProgressDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int size;

    public PieProgressDrawable(Context context, int size) {
        this.size = size;
        // The stroke is one dp wide and never thinner than one pixel, for example 3px at density
        // 3.
        float stroke = Math.max(1f, context.getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.WHITE);
        piePaint.setStyle(Paint.Style.FILL);
        piePaint.setColor(0xCCFFFFFF);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable that its appearance changed.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level <= 0 || level >= MAX_LEVEL) {
            return;
        }
        Rect bounds = getBounds();
        float half = size / 2f;
        // The oval is inset by half the stroke so the ring's outer edge stays within the
        // size-by-size square.
        float inset = ringPaint.getStrokeWidth() / 2f;
        oval.set(bounds.exactCenterX() - half + inset, bounds.exactCenterY() - half + inset,
                bounds.exactCenterX() + half - inset, bounds.exactCenterY() + half - inset);
        canvas.drawOval(oval, ringPaint);
        // The sweep starts at -90 degrees, which is twelve o'clock. Level 2500 sweeps 360 * 2500 /
        // 10000 = 90 degrees, a quarter, and useCenter true closes the arc into a wedge.
        canvas.drawArc(oval, -90, 360f * level / MAX_LEVEL, true, piePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        piePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        piePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT fits because the wedge colour has alpha 0xCC and the area outside the circle
        // stays undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
