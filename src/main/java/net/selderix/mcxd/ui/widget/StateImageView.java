/*
 * Shows an image view whose background is a StateListDrawable built from three drawables: pressed,
 * which is also used when the view is enabled and focused, disabled and normal. The constructor
 * reads these drawables and a fade duration from styled attributes by index, and it reuses the
 * existing background if that is already a StateListDrawable. setDrawables registers the states
 * and installs the drawable as the background, and setAnimationDuration sets the enter and exit
 * fade on the current drawable.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AttrRes2;

public class StateImageView extends AppCompatImageView {

    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private Drawable disabledDrawable;
    /**
     * StateListDrawable picks the first entry that matches, so setDrawables adds the pressed and
     * focused specs first, then disabled, then plain enabled as the fallback.
     */
    private int[][] stateSets = new int[4][];
    private StateListDrawable stateDrawable;
    private boolean statesAdded;
    private int animationDuration = 0;


    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stateSets[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        // The minus sign makes this spec match only when the view is not enabled.
        stateSets[3] = new int[]{-android.R.attr.state_enabled};
        stateSets[2] = new int[]{android.R.attr.state_enabled};

        Drawable bgDrawable = getBackground();
        // If the background is already a StateListDrawable, its entries are kept and the first
        // setDrawables call appends after them.
        if (bgDrawable != null && (bgDrawable instanceof StateListDrawable)) {
            stateDrawable = (StateListDrawable) bgDrawable;
        } else {
            stateDrawable = new StateListDrawable();
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrRes2.StyleableIds.StateImageView);
        normalDrawable = typedArray.getDrawable(1);
        pressedDrawable = typedArray.getDrawable(2);
        disabledDrawable = typedArray.getDrawable(3);
        // stateDrawable must exist before this call and before setAnimationDuration, because both
        // write to it.
        setDrawables(normalDrawable, pressedDrawable, disabledDrawable);

        // Keeps 0 when the attribute is absent.
        animationDuration = typedArray.getInteger(0, animationDuration);
        setAnimationDuration(animationDuration);

        typedArray.recycle();
    }

    public StateImageView(Context context) {
        this(context, null);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * set drawables for different state
     *
     * @param normal   normal drawable
     * @param pressed  pressed drawable
     * @param disabled disabled drawable
     */
    public void setDrawables(Drawable normal, Drawable pressed, Drawable disabled) {
        normalDrawable = normal;
        pressedDrawable = pressed;
        disabledDrawable = disabled;
        // Later calls start from a fresh drawable, so entries from earlier calls are not matched
        // first.
        if (statesAdded) {
            stateDrawable = new StateListDrawable();
            // The new drawable needs the fade duration applied again.
            setAnimationDuration(animationDuration);
        }
        statesAdded = true;
        // A null drawable adds no entry, so that state falls through to a later matching entry.
        if (pressed != null) {
            stateDrawable.addState(stateSets[0], pressed);
            stateDrawable.addState(stateSets[1], pressed);
        }
        if (disabled != null) {
            stateDrawable.addState(stateSets[3], disabled);
        }
        if (normal != null) {
            stateDrawable.addState(stateSets[2], normal);
        }

        setBackgroundDrawable(stateDrawable);
    }

    /**
     * set animation duration
     *
     * @param duration duration millis seconds
     */
    public void setAnimationDuration(@IntRange(from = 0) int duration) {
        animationDuration = duration;
        // Both fades use the same duration in milliseconds.
        stateDrawable.setEnterFadeDuration(animationDuration);
        stateDrawable.setExitFadeDuration(animationDuration);
    }
}
