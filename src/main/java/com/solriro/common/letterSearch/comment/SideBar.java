/*
 * Draws a vertical strip of index letters, A to Z then #, and turns touches on it into a selected
 * letter. Each touch maps the finger's y position to a letter slot and goes through
 * updateSelection. That method skips a repeat of the current index, fires the listener, fills an
 * optional floating TextView and redraws, and onDraw then paints the selected slot in selectColor.
 * Lifting or cancelling the touch clears the dimmed background and hides the floating text, but
 * the last letter stays highlighted.
 */
package com.solriro.common.letterSearch.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 *
 *
 *
 * 字母索引
 *
 *
 */
public class SideBar extends View {

    /**
     * 触摸事件
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    //缺省的字体的颜色
    private static final int DEFAULT_SELECT_COLOR = Color.parseColor("#3C69FF");
    //选择的字体的颜色
    private int selectColor = DEFAULT_SELECT_COLOR;
    //非选中字体的颜色
    private int unSelectColor = Color.DKGRAY;
    //字母列表
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    //画笔
    private Paint paint;
    //字母触摸回调接口
    private OnLetterChangedListener listener;
    //浮动的文字显示
    private TextView textView;
    //判断是否按住
    private boolean isFling = false;
    //当前选中角标
    private int selectedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division splits the height into equal slots. For example, 540 px over 27 letters
        // gives 20 px per slot, a text size of 3*20/5 = 12, and a baseline for letter i at 20*i +
        // 20, the bottom of its slot.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(unSelectColor);
            paint.setTextSize(3 * singleHeight / 5);
            if (i == selectedIndex) {
                paint.setColor(selectColor);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        // Below API 16 only the older setBackgroundDrawable exists, so the version check picks
        // which call to make.
        if (Build.VERSION.SDK_INT < 16) view.setBackgroundDrawable(drawable);
        else view.setBackground(drawable);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Maps y to a slot in proportion to the height. For example, y = 100 on a 540 px bar gives
        // 100/540*27 = 5.0, which is index 5 (F). A y just above the top, such as -5, gives -0.25,
        // which the cast truncates to 0.
        int index = (int) (ev.getY() / getHeight() * letters.length);
        // Every action other than ACTION_UP and ACTION_CANCEL dims the bar with 25% black
        // (alpha 0x40) and keeps tracking the finger.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundCompat(this, new ColorDrawable(0x00000000));
            hideTextView();
            isFling = false;
        } else {
            setBackgroundCompat(this, new ColorDrawable(0x40000000));
            // isFling is true only on events that moved the selection to a new letter. A move that
            // stays inside the same slot sets it back to false.
            isFling = updateSelection(index, true, true);
        }
        // Not calling super skips onTouchEvent, and returning true consumes every event.
        return true;
    }

    public boolean updateSelection(int index, boolean isTouch, boolean isShowFloat) {
        //如果是手指滚动过来的，需要判断并且上次下标不同
        if (selectedIndex != index && index >= 0 && index < letters.length) {
            if (listener != null && isTouch) {
                listener.onLetterChanged(letters[index]);
            }
            if (textView != null && isShowFloat) {
                textView.setText(letters[index]);
                textView.setVisibility(VISIBLE);
            }
            selectedIndex = index;
            invalidate();
            return true;
        }
        return false;
    }

    public void hideTextView() {
        if (textView != null)
            textView.setVisibility(INVISIBLE);
    }

    public boolean getIsFling() {
        return isFling;
    }

    public String[] getLetters() {
        return letters;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        // A null listener is ignored, so this method cannot clear one that is already set.
        if (listener != null)
            this.listener = listener;
    }

    public void setSelectColor(@ColorInt int selectColor) {
        this.selectColor = selectColor;
    }

    public void setUnSelectColor(@ColorInt int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
