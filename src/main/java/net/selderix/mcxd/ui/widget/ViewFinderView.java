/*
 * Draws nothing until setFrame supplies the frame rectangle. Each draw paints four mask strips
 * around the frame, then either a bitmap or the corner brackets, the moving scan line, the
 * optional text and the recent result points. The setters only store a value and invalidate. In
 * the corner-bracket branch, each draw schedules the next one after ANIMATION_DELAY milliseconds,
 * which keeps the scan line moving.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collection;
import java.util.HashSet;

import com.google.zxing.ResultPoint;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewFinderView extends View {
    /**
     * Static, so the most recently constructed instance sets it for all of them.
     */
    private static float density;
    private static final String TEXT = "xxxx";
    private static final long ANIMATION_DELAY = 10L;
    private static final int CURRENT_POINT_OPACITY = 0xFF;
    private static final int POINT_SIZE = 6;

    private Paint paint;
    private Bitmap frameBitmap;
    private int maskColor;
    private int cornerPadding;
    private int frameColor;
    private int scanLineColor;
    private int scanLineMargin;
    private int scanY;
    private int frameBottom;
    private int cornerLength;
    private int cornerThickness;

    private final int resultPointColor;
    private Collection<ResultPoint> resultPoints;
    private Collection<ResultPoint> lastResultPoints;
    private Rect frame;
    private boolean scanLineEnabled;
    private boolean initialized;
    private boolean textEnabled;

    // This constructor is used when the class is built from an XML resource.
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewFinderView.density = context.getResources().getDisplayMetrics().density;

        // Scaled from dp to pixels: at density 3.0, cornerLength is 72, cornerThickness is 6 and
        // scanLineMargin is 16.
        cornerLength = (int) (24 * density);
        cornerThickness = (int) (2 * density);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        getResources();
        // The default mask is fully transparent, so the area outside the frame looks untouched
        // until setMaskColor is called.
        maskColor = Color.TRANSPARENT;
        frameColor = Color.BLUE;
        scanLineColor = Color.RED;
        resultPointColor = Color.RED;
        resultPoints = new HashSet<ResultPoint>(5);
        scanLineMargin = cornerThickness + 10;
    }

    public void setFrame(Rect rect) {
        frame = rect;
        invalidate();
    }

    public Rect getFrame() {
        return frame;
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
        invalidate();
    }

    public void setScanLineEnable(boolean enable) {
        this.scanLineEnabled = enable;
        invalidate();
    }

    public void setTextEnable(boolean enable) {
        this.textEnabled = enable;
        invalidate();
    }

    public void setScanLineColor(int color) {
        this.scanLineColor = color;
        invalidate();
    }

    public void setCornerPadding(int padding) {
        this.cornerPadding = padding;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }

        // Initialize the scan line position on the first draw.
        if (!initialized) {
            initialized = true;
            scanY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(frameBitmap != null ? frameColor : maskColor);
        // Four strips cover everything outside the frame: full-width bands above and below it,
        // plus the columns left and right of it. The +1 offsets leave the frame's right and bottom
        // pixel rows unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // With a bitmap, only the mask and the bitmap are drawn, and no further redraw is
        // scheduled.
        if (frameBitmap != null) {
            paint.setAlpha(0xFF);
            canvas.drawBitmap(frameBitmap, frame.left, frame.top, paint);
        } else {
            // Draw frame corners

            paint.setColor(Color.WHITE);
            // Each corner uses two rects, a horizontal arm and a vertical arm, each cornerLength
            // long and cornerThickness thick, inset by cornerPadding from the frame edge.
            canvas.drawRect(
                frame.left + cornerPadding, frame.top + cornerPadding,
                frame.left + cornerLength + cornerPadding, frame.top + cornerThickness + cornerPadding, paint);
            canvas.drawRect(
                frame.left + cornerPadding, frame.top + cornerPadding,
                frame.left + cornerThickness + cornerPadding, frame.top + cornerLength + cornerPadding, paint);

            canvas.drawRect(
                frame.right - cornerPadding - cornerLength, frame.top + cornerPadding,
                frame.right - cornerPadding, frame.top + cornerThickness + cornerPadding, paint);
            canvas.drawRect(
                frame.right - cornerPadding - cornerThickness, frame.top + cornerPadding,
                frame.right - cornerPadding, frame.top + cornerLength + cornerPadding, paint);

            canvas.drawRect(
                frame.left + cornerPadding, frame.bottom - cornerThickness - cornerPadding,
                frame.left + cornerPadding + cornerLength, frame.bottom - cornerPadding, paint);
            canvas.drawRect(
                frame.left + cornerPadding, frame.bottom - cornerLength - cornerPadding,
                frame.left + cornerThickness + cornerPadding, frame.bottom - cornerPadding, paint);

            canvas.drawRect(
                frame.right - cornerLength - cornerPadding, frame.bottom - cornerThickness - cornerPadding,
                frame.right - cornerPadding, frame.bottom - cornerPadding, paint);
            canvas.drawRect(
                frame.right - cornerThickness - cornerPadding, frame.bottom - cornerLength - cornerPadding,
                frame.right - cornerPadding, frame.bottom - cornerPadding, paint);

            if (scanLineEnabled) {
                paint.setColor(scanLineColor);
                // Moves 5 px per draw. With top 100, bottom 400, thickness 6 and padding 0, it
                // starts at 100 and, once it reaches 394 or more, jumps back to 106, inside the
                // corner brackets.
                scanY += 5;
                if (scanY >= frame.bottom - cornerThickness - cornerPadding) {
                    scanY = frame.top + cornerThickness + cornerPadding;
                }
                // A 6 px band centred on scanY, kept scanLineMargin plus cornerPadding away from
                // each side edge.
                canvas.drawRect(
                    frame.left + scanLineMargin + cornerPadding, scanY - 3,
                    frame.right - scanLineMargin - cornerPadding, scanY + 3, paint);
            }

            if (textEnabled) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(16 * density);
                // Must follow setColor, which replaces the paint's alpha with the color's own
                // alpha.
                paint.setAlpha(0x40);
                paint.setTypeface(Typeface.create("System", Typeface.BOLD));
                // Drawn 30 dp below the frame, outside the region that the delayed redraw
                // repaints.
                canvas.drawText(TEXT, frame.left, frame.bottom + (30 * density), paint);
            }

            // Each batch of points shows twice: at full size in the draw that consumes it, then at
            // half radius as lastResultPoints in the next draw. A draw with no new points clears
            // the older batch.
            Collection<ResultPoint> currentPossible = resultPoints;
            Collection<ResultPoint> currentLast = lastResultPoints;

            if (currentPossible.isEmpty()) {
                lastResultPoints = null;
            } else {
                resultPoints = new HashSet<ResultPoint>(5);
                lastResultPoints = currentPossible;
                paint.setAlpha(CURRENT_POINT_OPACITY);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, paint);
                }
            }

            if (currentLast != null) {
                paint.setAlpha(CURRENT_POINT_OPACITY / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2.0f, paint);
                }
            }

            // Request another update at the animation interval, repainting only the area inside the frame.
            postInvalidateDelayed(
                ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
