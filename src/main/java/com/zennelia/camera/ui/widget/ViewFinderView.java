/*
 * Draws a scanner overlay over a camera preview. It paints a mask around a frame rectangle; when
 * no result bitmap is set it adds four L-shaped corner marks, an optional moving scan line, an
 * optional caption and result-point dots, and otherwise it draws the bitmap inside the frame.
 * Nothing is drawn until setFrame supplies the rectangle, and every setter calls invalidate to
 * redraw. Without a result bitmap, each onDraw schedules a repaint of the frame area 10 ms later,
 * which keeps the scan line moving. Result points are drawn large in the pass that consumes them
 * and small in the next pass, then dropped.
 */
package com.zennelia.camera.ui.widget;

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
 * 实用程序类，用于绘制相机视图上的扫描器。
 * 支持相机预览页面动态绘制出扫描控制面板
 *
 */
public final class ViewFinderView extends View {
    /**
     * One Paint serves every shape, so each section sets its color before drawing; setColor also
     * replaces the alpha left by the previous section.
     */
    private Paint paint;
    private Bitmap resultBitmap;
    private int maskColor;
    private int frameColor;
    private int scanLineColor;
    /**
     * Fixed in the constructor; used for both sizes of result dots.
     */
    private final int pointColor;
    /**
     * 初始化时记录的扫描框底部位置和扫描线y方向位置
     */
    private int frameBottom;
    /**
     * Current y of the scan line, moved down 5 px on each drawn pass.
     */
    private int scanLineY;
    /**
     * Horizontal inset of the scan line from each side of the frame: cornerThickness plus 10 px.
     */
    private int scanLineMargin;
    /**
     * Extra inset for the corner marks and the scan line; 0 unless set.
     */
    private int cornerPadding;
    private int cornerLength;
    private int cornerThickness;

    private boolean scanLineEnabled;
    private boolean textEnabled;
    /**
     * Set on the first onDraw that has a frame; scanLineY is seeded once from frame.top and is not
     * reset by later setFrame calls.
     */
    private boolean initialized;
    /**
     * 本次待绘制的可能结果点，以及上一帧绘制过的点
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> previousPoints;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor; it scales the
     * corner marks and the caption size.
     */
    private static float density;
    /**
     * 扫描区域
     */
    private Rect frame;

    /**
     * Sizes scale with density; for example, at density 3 corners are 72 px long and 6 px thick,
     * giving a scanLineMargin of 16 px.
     */
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (24 * density);
        cornerThickness = (int) (2 * density);
        paint = new Paint();
        getResources();
        maskColor = 0x00000000;
        frameColor = 0xFF0000FF;
        scanLineColor = 0xffff0000;
        pointColor = 0xffff0000;
        // Starts empty with an initial capacity of 5; onDraw swaps it for a fresh set after
        // drawing its points.
        possibleResultPoints = new HashSet<>(5);
        scanLineMargin = cornerThickness + 10;

    }

    /**
     * @param frame
     * 设定扫描窗口位置
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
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

    public void setCornerPadding(int cornerPadding) {
        this.cornerPadding = cornerPadding;
        invalidate();
    }

    /**
     * 绘制遮盖层、扫描框四角、扫描线和结果点
     */
    @Override
    public void onDraw(Canvas canvas) {
        // With no frame nothing is drawn and no repaint is scheduled, so the animation starts only
        // after setFrame invalidates.
        if (frame == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Once a result bitmap is present, the mask uses frameColor instead of maskColor.
        paint.setColor(resultBitmap != null ? frameColor : maskColor);

        /**
         * 绘制遮盖层，扫描窗口上下左右两边的阴影
         */
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The four bands are top full-width, left, right and bottom full-width; the +1 offsets
        // keep the pixels at frame.right and frame.bottom inside the clear window.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            // 绘制扫描结果
            paint.setAlpha(0xFF);
            // Drawn unscaled with its top-left at the frame's top-left.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制扫码窗口4个画角
            paint.setColor(Color.WHITE);
            //1.左上角左右方向
            canvas.drawRect(frame.left + cornerPadding,
                    frame.top + cornerPadding,
                    frame.left + cornerLength + cornerPadding,
                    frame.top + cornerThickness + cornerPadding,
                    paint);
            //2.左上角上下方向
            canvas.drawRect(frame.left + cornerPadding,
                    frame.top + cornerPadding,
                    frame.left + cornerThickness + cornerPadding,
                    frame.top + cornerLength + cornerPadding,
                    paint);
            //3.右上角左右方向
            canvas.drawRect(frame.right - cornerPadding - cornerLength,
                    frame.top + cornerPadding,
                    frame.right - cornerPadding,
                    frame.top + cornerThickness + cornerPadding,
                    paint);
            //4.右上角上下方向
            canvas.drawRect(frame.right - cornerPadding - cornerThickness,
                    frame.top + cornerPadding,
                    frame.right - cornerPadding,
                    frame.top + cornerLength + cornerPadding,
                    paint);
            //5.左下角左右方向
            canvas.drawRect(frame.left + cornerPadding,
                    frame.bottom - cornerThickness - cornerPadding,
                    frame.left + cornerPadding + cornerLength,
                    frame.bottom - cornerPadding,
                    paint);
            //6.左下角上下方向
            canvas.drawRect(frame.left + cornerPadding,
                    frame.bottom - cornerLength - cornerPadding,
                    frame.left + cornerThickness + cornerPadding,
                    frame.bottom - cornerPadding,
                    paint);
            //7.右下角左右方向
            canvas.drawRect(frame.right - cornerLength  - cornerPadding,
                    frame.bottom - cornerThickness - cornerPadding,
                    frame.right - cornerPadding,
                    frame.bottom - cornerPadding,
                    paint);
            //8.右下角上下方向
            canvas.drawRect(frame.right - cornerThickness - cornerPadding,
                    frame.bottom - cornerLength - cornerPadding,
                    frame.right - cornerPadding,
                    frame.bottom - cornerPadding,
                    paint);

            //画中心扫描线
            if (scanLineEnabled) {
                paint.setColor(scanLineColor);
                // Example: frame top 100, bottom 400, thickness 6, padding 0; the line steps 5 px
                // per pass and, on reaching 394 or more, wraps to 106, drawn as a 6 px band around
                // scanLineY.
                scanLineY += 5;
                if (scanLineY >= frame.bottom - cornerThickness-cornerPadding) {
                    scanLineY = frame.top + cornerThickness + cornerPadding;
                }
                canvas.drawRect(frame.left + scanLineMargin + cornerPadding,
                        scanLineY - 3,
                        frame.right - scanLineMargin - cornerPadding,
                        scanLineY + 3,
                        paint);

            }

            //画扫描框下边的字
            if (textEnabled) {
                // Caption baseline sits 30 dp below the frame's bottom edge at 16 dp text size;
                // setAlpha follows setColor so the 0x40 alpha takes effect.
                paint.setColor(Color.WHITE);
                paint.setTextSize(16 * density);
                paint.setAlpha(0x40);
                paint.setTypeface(Typeface.create("System", Typeface.BOLD));
                canvas.drawText("xxxx", frame.left, (float) (frame.bottom + 30 * density), paint);
            }

            // Both collections are snapshotted before the swap, so the current points become
            // previousPoints and later points go into a fresh set.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = previousPoints;
            // With no new points, previousPoints is cleared and old dots vanish after one more
            // pass.
            if (currentPossible.isEmpty()) {
                previousPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                previousPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are offsets from the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // Last pass's points are redrawn with a 3 px radius.
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            //10毫秒后刷新扫描区域，保证连续绘图
            postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
