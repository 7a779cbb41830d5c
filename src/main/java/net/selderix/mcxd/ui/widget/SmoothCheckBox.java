/*
 * Draws a circular check box whose state change is animated: a circle grows and blends from the
 * unchecked to the checked color, and then a two-segment tick is drawn in. Unchecking plays the
 * same steps in reverse. A click or setChecked flips the checked flag and builds an AnimatorSet of
 * two ValueAnimators. Their update callbacks write circleProgress and tickProgress and invalidate,
 * and onDraw reads only those fields plus the geometry computed in onSizeChanged. The
 * OnCheckedChangeListener hears the new state when the set ends, and a toggle during a running set
 * cancels that set first. Saved state holds only the checked flag, and restoring it shows the
 * finished look without animation.
 */
package net.selderix.mcxd.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SmoothCheckBox extends View {

    /**
     * Target state. It flips before the animation starts, so while animating it can differ from
     * what is drawn.
     */
    private boolean checked;
    /**
     * Smallest circle size as a fraction of the radius, used when circleProgress is 0; with 0.3,
     * an unchecked circle is drawn at 30% of the full radius.
     */
    private float minScale = 0.3f;
    /**
     * centerX, centerY
     */
    private float centerX, centerY;
    /**
     * radius for the circle
     */
    private float radius;
    /**
     * the progress for the circle
     */
    private float circleProgress;
    /**
     * the progress for checkMark
     */
    private float tickProgress;
    /**
     * checkmark points x, y
     */
    private float[] tickPoints = new float[6];
    /**
     * Paint for the circle. Its color and style are recomputed in every onDraw, so only the stroke
     * width set on it persists.
     */
    private Paint uncheckedPaint = null;
    private Paint tickPaint = null;
    private int uncheckedColor;
    private int checkedColor;
    private int correctColor;
    /**
     * Widths are kept in pixels; the setters convert them from dp.
     */
    private int correctWidth;
    private int uncheckStrokeWidth;
    /**
     * Read in onSizeChanged to inset the radius and in onDraw to outline the circle while the tick
     * is hidden.
     */
    private boolean enableStroke;
    /**
     * Set that is currently or was last played; it is replaced on each toggle and nulled on
     * detach.
     */
    private AnimatorSet animatorSet = null;
    /**
     * Durations in milliseconds; playCheckAnimation uses 0 instead when no animation is wanted.
     */
    private int circleDuration;
    private int correctDuration;
    private OnCheckedChangeListener listener;
    /**
     * is animating
     */
    private boolean animating;
    /**
     * notify listener when the animation is end
     */
    private boolean notifyListener;
    /**
     * hide tick after uncheck animation
     */
    private boolean tickHidden;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * initialize View's default data and paint
     *
     * @param context context
     */
    private void initView(Context context) {
        checked = false;
        animating = false;
        // With notifyListener true, the listener is called when the animation ends rather than up
        // front in animateCheck.
        notifyListener = true;
        // Starts hidden so an unchecked box draws only the circle.
        tickHidden = true;
        circleDuration = 150;
        correctDuration = 150;
        // Tick and outline both start at 1dp.
        correctWidth = dpToPx(1);
        uncheckStrokeWidth = correctWidth;
        checkedColor = 0xffff0000;
        uncheckedColor = 0xffcccccc;
        correctColor = 0xffffffff;

        uncheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        uncheckedPaint.setColor(uncheckedColor);
        uncheckedPaint.setStyle(Paint.Style.FILL);
        uncheckedPaint.setStrokeWidth(uncheckStrokeWidth);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(correctColor);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(correctWidth);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while a set is running, or while the view is disabled, are
                // dropped, so a quick double tap cannot restart the animation.
                if (!animating && isEnabled()) {
                    setChecked(!checked);
                }
            }
        });
        circleProgress = 0;
    }

    /**
     * add OnCheckedChangeListener for CheckBox
     *
     * @param listener OnCheckedChangeListener
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * update checkbox's status
     *
     * @param anim    if show check animation
     * @param checked checked
     */
    public void updateChecked(boolean checked, boolean anim) {
        // Setting the current value does nothing: no animation and no listener call.
        if (this.checked == checked) {
            return;
        }
        // The flag must be set before animating, because both animator factories read checked to
        // pick their direction.
        this.checked = checked;
        animateCheck(anim);
    }

    public void setChecked(boolean checked) {
        updateChecked(checked, true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * do check animation
     *
     * @param anim check animation
     */
    private void animateCheck(boolean anim) {
        if (!notifyListener && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        playCheckAnimation(anim);
    }

    private void playCheckAnimation(boolean anim) {
        // With anim false, a duration of 0 still runs the set, so the progress values jump to
        // their end and the end callback fires as usual.
        final ValueAnimator circleAnim = createCircleAnimator(anim ? circleDuration : 0);
        final ValueAnimator tickAnim = createTickAnimator(anim ? correctDuration : 0);

        // An interrupted set never reported its target, which is the opposite of the new checked
        // value, so the listener hears that state first. That set's listeners are removed before
        // cancel so it cannot report a second time.
        if (animating && animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            if (notifyListener && listener != null) {
                listener.onCheckedChanged(this, !checked);
            }
        }
        animatorSet = new AnimatorSet();

        // Checking grows the circle before drawing the tick, and unchecking erases the tick first.
        // tickHidden starts true when checking, so the tick appears only once the circle is full,
        // and false when unchecking, so the tick is seen shrinking.
        if (checked) {
            tickHidden = true;
            animatorSet.playSequentially(circleAnim, tickAnim);
        } else {
            tickHidden = false;
            animatorSet.playSequentially(tickAnim, circleAnim);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The animating flag gates clicks and tells playCheckAnimation that a set must be
                // cancelled.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An interrupted set loses this listener before cancel(), so this runs only for
                // the latest set.
                if (notifyListener && listener != null) {
                    listener.onCheckedChanged(SmoothCheckBox.this, checked);
                }
                animating = false;
            }
        });
        animatorSet.start();
    }

    /**
     * create checkmark animation, from 0f to 1f when checked, or from 1f to 0f
     * when unchecked
     *
     * @param duration duration
     * @return valueAnimator
     */
    private ValueAnimator createTickAnimator(int duration) {
        ValueAnimator valueAnimator;
        if (checked) {
            valueAnimator = ValueAnimator.ofFloat(0, 1f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(1f, 0);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // tickProgress feeds onDraw's two-segment split, and invalidate redraws on each
                // frame.
                tickProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return valueAnimator;
    }

    /**
     * create circle animation. from 0f to 1f when checked, or from 1f to 0f
     * when unchecked
     *
     * @param duration duration
     * @return valueAnimator
     */
    private ValueAnimator createCircleAnimator(int duration) {
        ValueAnimator valueAnimator;
        if (checked) {
            // fill circle
            valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        } else {
            // remove circle
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleProgress = (float) animation.getAnimatedValue();
                invalidate();
                // Exact comparisons hold because ofFloat reaches its end value on the last frame.
                // Checking reveals the tick once the circle is full, and unchecking hides it once
                // the circle is back at its minimum.
                if (checked && circleProgress == 1) {
                    tickHidden = false;
                } else if (!checked && circleProgress == 0) {
                    tickHidden = true;
                }
            }
        });
        return valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The color is blended per channel by circleProgress; at 0.5 with the default colors it is
        // 0xffe56666.
        uncheckedPaint.setColor((Integer) evaluateArgb(circleProgress, uncheckedColor, checkedColor));
        // The circle is outlined only while stroke is enabled and the tick is hidden; otherwise it
        // is filled.
        uncheckedPaint.setStyle((tickHidden && enableStroke) ? Paint.Style.STROKE : Paint.Style.FILL);
        // The drawn radius scales from minScale to 1; with minScale 0.3 and radius 40, progress 0
        // draws 12 and progress 1 draws 40.
        canvas.drawCircle(centerX, centerY, radius * (minScale + (1 - minScale) * circleProgress), uncheckedPaint);
        if (!tickHidden) {
            // The first third of tickProgress draws the short stroke from the first to the second
            // tick point at triple speed. The remaining two thirds draw that stroke in full plus
            // the long stroke at 1.5x speed; for example, 0.5 gives (0.5 - 0.333) * 1.5 = 0.25 of
            // the long stroke.
            if (tickProgress < 0.33333333f) {
                float stopX = tickPoints[0] + (tickPoints[2] - tickPoints[0]) * tickProgress * 3;
                float stopY = tickPoints[1] + (tickPoints[3] - tickPoints[1]) * tickProgress * 3;
                canvas.drawLine(tickPoints[0], tickPoints[1], stopX, stopY, tickPaint);
            } else {
                float stopX = tickPoints[2] + (tickPoints[4] - tickPoints[2]) * (tickProgress - 0.33333333f) * 1.5f;
                float stopY = tickPoints[3] + (tickPoints[5] - tickPoints[3]) * (tickProgress - 0.33333333f) * 1.5f;
                canvas.drawLine(tickPoints[0], tickPoints[1], tickPoints[2], tickPoints[3], tickPaint);
                canvas.drawLine(tickPoints[2], tickPoints[3], stopX, stopY, tickPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the smaller padded side; a 100x80 view with no padding gives radius
        // 40 and center (50, 40).
        radius = (Math.min((w - getPaddingLeft() - getPaddingRight()), h
                - getPaddingTop() - getPaddingBottom()) / 2f);

        // The center is the middle of the padded area.
        centerX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // The tick uses the radius from before the stroke inset, so it keeps its size when stroke
        // is enabled.
        float tickRadius = radius;
        if (enableStroke) {
            radius -= uncheckStrokeWidth;
        }

        // For radius 40 at (50, 40), the points are (30, 40), (about 43.3, 53.3) and (70, about
        // 26.7): a short stroke down and right, then a long stroke up and right.
        tickPoints[0] = centerX - tickRadius / 2f;
        tickPoints[1] = centerY;
        tickPoints[2] = centerX - tickRadius / 6f;
        tickPoints[3] = centerY + tickRadius / 3f;
        tickPoints[4] = centerX + tickRadius / 2f;
        tickPoints[5] = centerY - tickRadius / 3f;
    }

    /**
     * set checkedColor
     *
     * @param color checked color
     */
    public void setBackgroundCheckedColor(int color) {
        // Takes effect at the next onDraw, which recomputes the paint color.
        checkedColor = color;
    }

    /**
     * set unCheckedColor
     *
     * @param color unchecked color
     */
    public void setBackgroundUnCheckedColor(int color) {
        uncheckedColor = color;
    }

    /**
     * set checkmark color
     *
     * @param color checkmark color
     */
    public void setCorrectColor(int color) {
        correctColor = color;
        // The tick paint is not recomputed in onDraw, so the color is applied to it directly.
        tickPaint.setColor(correctColor);
    }

    /**
     * set checkMark stroke width
     *
     * @param strokeWidthDp correct width
     */
    public void setCorrectWidth(int strokeWidthDp) {
        correctWidth = dpToPx(strokeWidthDp);
        tickPaint.setStrokeWidth(correctWidth);
    }

    /**
     * if checkbox have stroke, default value false
     *
     * @param enableStroke enable stroke
     */
    public void setEnableStroke(boolean enableStroke) {
        // onDraw reads this on every frame, but the radius inset changes only at the next
        // onSizeChanged.
        this.enableStroke = enableStroke;
    }

    /**
     * set unCheck stroke width
     *
     * @param uncheckStrokeWidth uncheck stroke width
     */
    public void setUnCheckStrokeWidth(int uncheckStrokeWidth) {
        // Takes a dp value and stores pixels, like setCorrectWidth.
        this.uncheckStrokeWidth = dpToPx(uncheckStrokeWidth);
        uncheckedPaint.setStrokeWidth(this.uncheckStrokeWidth);
    }

    /**
     * set circle animation duration
     *
     * @param duration duration
     */
    public void setCircleDuration(int duration) {
        this.circleDuration = duration;
    }

    /**
     * set checkmark draw duration
     *
     * @param duration duration
     */
    public void setCorrectDuration(int duration) {
        this.correctDuration = duration;
    }

    /**
     * set min circle scale
     *
     * @param minProgress min scale, between 0 and 1
     */
    public void setMinScale(float minProgress) {
        // Values outside [0, 1] are ignored and the previous scale is kept.
        if (minProgress <= 1 && minProgress >= 0) {
            this.minScale = minProgress;
        }
    }

    public int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 1dp at density 2.75 gives 3.25, which becomes 3.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * calculate argb changed value by start value and end value
     *
     * @param fraction   change percent
     * @param startValue start color value
     * @param endValue   end color value
     * @return argb value
     */
    public Object evaluateArgb(float fraction, Object startValue, Object endValue) {
        // Interpolates each 8-bit channel linearly and truncates toward zero; fraction 0 returns
        // the start color and 1 returns the end color.
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    public interface OnCheckedChangeListener {
        /**
         * when checkbox status changed, it will invoke this method
         *
         * @param checkBox  current checkBox
         * @param isChecked is checked
         */
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The checked flag is wrapped together with the superclass state under its own key, so
        // both can be restored.
        bundle.putBoolean("check_value", checked);
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            checked = bundle.getBoolean("check_value");
            // Restoring sets the final drawn state directly, with no animation and no listener
            // call.
            if (!checked) {
                circleProgress = 0f;
                invalidate();
            } else {
                circleProgress = 1f;
                tickHidden = false;
                tickProgress = 1f;
                invalidate();
            }
            super.onRestoreInstanceState(bundle.getParcelable("instance_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animator.cancel also delivers onAnimationEnd to listeners still attached, so the end
        // listener runs and clears animating.
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
