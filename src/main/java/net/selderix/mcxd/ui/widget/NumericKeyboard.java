/*
 * Draws a 3x4 phone-style keypad of ten outlined circles with digit labels, laid out once at
 * construction from the screen size. A touch down hit-tests the key squares, stores the pressed
 * digit and its centre, and requests a redraw that fills that circle. Lifting the finger reports
 * the digit to the listener and then resets the touch fields. The layout arrays and touch fields
 * are shared between onDraw and the touch handling.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import unnamed.DisplayUtil;


public class NumericKeyboard extends View {
    public NumericKeyboard(Context context) {
        super(context);
        initSizes(context);
    }

    public NumericKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public interface OnNumberClickListener {
        void onNumberClick(int keyNum);
    }

    private OnNumberClickListener listener;
    private int screenWidth = 0;                        // 屏幕宽度
    private float cellWidth = 0;                        // 每个按钮的间距
    private float rowOffset = 0;                        // Y 轴起始偏移
    /**
     * Centre x of the three columns and centre y of the four rows. The last row holds only "0", in
     * the middle column.
     */
    private float[] columnX = new float[3];
    private float[] rowY = new float[4];
    /**
     * Digit under the current touch, or -1 when no key was hit or after a reset.
     */
    private int pressedKey = -1;

    /**
     * 0 while a key is held and drawn filled, 1 once the finger lifts, -1 when idle.
     */
    private int touchState = -1;
    private float touchX;
    private float touchY;
    /**
     * Radius of each key circle, and also half the side of the square in which a key accepts
     * touches.
     */
    private final static float CIRCLE_RADIUS = 80;

    // 对外提供的按键监听
    public void setOnNumberClick(OnNumberClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example on a 1080x1920 screen: cellWidth is 270, columns sit at 270, 540 and 810, rowOffset
     * is 640, and the rows sit at 665, 935, 1205 and 1475, because 40 - 15 adds 25. screenWidth /
     * 4 is integer division, so a width of 1081 also gives 270.
     */
    private void initSizes(Context context) {
        screenWidth = DisplayUtil.getScreenWidth(context);
        cellWidth = screenWidth / 4;
        rowOffset = DisplayUtil.getScreenHeight(context) / 3;
        columnX[0] = cellWidth;
        columnX[1] = cellWidth * 2;
        columnX[2] = cellWidth * 3;
        rowY[0] = 40 + rowOffset - 15;
        rowY[1] = 40 + rowOffset + cellWidth - 15;
        rowY[2] = 40 + rowOffset + cellWidth * 2 - 15;
        rowY[3] = 40 + rowOffset + cellWidth * 3 - 15;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is created on each draw. The same object is then reused for the circles,
        // which is why colour and style are set again before each group.
        Paint pText = new Paint();
        pText.setColor(Color.WHITE);
        pText.setTextSize(40);
        pText.setStrokeWidth(2);
        // Each label is shifted 10 left and 15 down from its key centre so the size-40 digit sits
        // roughly inside the circle.
        canvas.drawText("1", columnX[0] - 10, rowY[0] + 15, pText);
        canvas.drawText("2", columnX[1] - 10, rowY[0] + 15, pText);
        canvas.drawText("3", columnX[2] - 10, rowY[0] + 15, pText);
        canvas.drawText("4", columnX[0] - 10, rowY[1] + 15, pText);
        canvas.drawText("5", columnX[1] - 10, rowY[1] + 15, pText);
        canvas.drawText("6", columnX[2] - 10, rowY[1] + 15, pText);
        canvas.drawText("7", columnX[0] - 10, rowY[2] + 15, pText);
        canvas.drawText("8", columnX[1] - 10, rowY[2] + 15, pText);
        canvas.drawText("9", columnX[2] - 10, rowY[2] + 15, pText);
        canvas.drawText("0", columnX[1] - 10, rowY[3] + 15, pText);

        Paint pRect = pText;
        pRect.setColor(Color.WHITE);
        pRect.setAntiAlias(true); // 抗锯齿

        pRect.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(columnX[0], rowY[0], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[1], rowY[0], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[2], rowY[0], CIRCLE_RADIUS, pRect);

        canvas.drawCircle(columnX[0], rowY[1], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[1], rowY[1], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[2], rowY[1], CIRCLE_RADIUS, pRect);

        canvas.drawCircle(columnX[0], rowY[2], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[1], rowY[2], CIRCLE_RADIUS, pRect);
        canvas.drawCircle(columnX[2], rowY[2], CIRCLE_RADIUS, pRect);

        canvas.drawCircle(columnX[1], rowY[3], CIRCLE_RADIUS, pRect);

        // A highlight needs both coordinates positive. A touch inside a column band but between
        // rows sets only touchX, so nothing is filled. State 1 zeroes the coordinates after
        // drawing.
        if (touchX > 0 && touchY > 0) {
            if (touchState == 0) {
                pRect.setColor(Color.WHITE);
                pRect.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawCircle(touchX, touchY, CIRCLE_RADIUS, pRect);
            } else if (touchState == 1) {
                pRect.setColor(Color.WHITE);
                pRect.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(touchX, touchY, CIRCLE_RADIUS, pRect);
                touchX = 0;
                touchY = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down returns true so the view receives the rest of the gesture. Moves are ignored, so
        // sliding onto another key keeps the first digit.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectKey(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                touchState = 1;
                invalidate();
                // Up has no break and falls into cancel, so the digit is reported first and
                // clearSelection then resets every touch field.
                if (this.listener != null && pressedKey != -1) {
                    listener.onNumberClick(pressedKey);
                }
            case MotionEvent.ACTION_CANCEL:
                clearSelection();
                return true;
            default:
                break;
        }
        return false;
    }

    private void clearSelection() {
        touchX = 0;
        touchY = 0;
        touchState = -1;
        pressedKey = -1;
    }

    /**
     * Keys are hit-tested as squares, checking columns first. In the 1080x1920 example, a touch at
     * (300, 700) lies within 190..350 and 585..745, so key 1 is chosen. A touch outside every
     * column leaves touchX, touchY and pressedKey as they were.
     */
    private void selectKey(float tX, float tY) {
        if (columnX[0] - CIRCLE_RADIUS <= tX && tX <= columnX[0] + CIRCLE_RADIUS) {
            touchX = columnX[0];
            if (rowY[0] - CIRCLE_RADIUS <= tY && rowY[0] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[0];
                pressedKey = 1;
            } else if (rowY[1] - CIRCLE_RADIUS <= tY && rowY[1] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[1];
                pressedKey = 4;
            } else if (rowY[2] - CIRCLE_RADIUS <= tY && rowY[2] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[2];
                pressedKey = 7;
            }
        } else if (columnX[1] - CIRCLE_RADIUS <= tX && tX <= columnX[1] + CIRCLE_RADIUS) {
            touchX = columnX[1];
            if (rowY[0] - CIRCLE_RADIUS <= tY && rowY[0] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[0];
                pressedKey = 2;
            } else if (rowY[1] - CIRCLE_RADIUS <= tY && rowY[1] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[1];
                pressedKey = 5;
            } else if (rowY[2] - CIRCLE_RADIUS <= tY && rowY[2] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[2];
                pressedKey = 8;
            } else if (rowY[3] - CIRCLE_RADIUS <= tY && rowY[3] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[3];
                pressedKey = 0;
            }
        } else if (columnX[2] - CIRCLE_RADIUS <= tX && tX <= columnX[2] + CIRCLE_RADIUS) {
            touchX = columnX[2];
            if (rowY[0] - CIRCLE_RADIUS <= tY && rowY[0] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[0];
                pressedKey = 3;
            } else if (rowY[1] - CIRCLE_RADIUS <= tY && rowY[1] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[1];
                pressedKey = 6;
            } else if (rowY[2] - CIRCLE_RADIUS <= tY && rowY[2] + CIRCLE_RADIUS >= tY) {
                touchY = rowY[2];
                pressedKey = 9;
            }
        }

        // The state becomes 0 even when no key was hit; onDraw then skips the fill because a
        // coordinate is still 0.
        touchState = 0;
        invalidate();
    }
}
