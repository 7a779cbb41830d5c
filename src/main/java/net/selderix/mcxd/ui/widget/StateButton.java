/*
 * Unless the layout gives its own background, builds three transparent rounded drawables with a 1
 * dp stroke, puts them in a StateListDrawable and sets a matching ColorStateList for the text.
 * Both lists share the same state arrays, so background and text switch together. The setters
 * change stroke colours on the drawables in place and rebuild the text colour list.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with a rounded stroked background whose stroke and text colours change when it is
 * pressed or disabled.
 */
public class StateButton extends AppCompatButton {
    /**
     * Pressed counts only when the button is enabled, so a disabled button held down takes the
     * disabled look.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    /**
     * The empty spec matches every state, so it must come last in both lists, where earlier specs
     * win.
     */
    private static final int[] STATE_NORMAL = {};

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();
    /**
     * About 1 dp in pixels, e.g. density 2.75 rounds to 3.
     */
    private final int strokeWidth;

    private int normalTextColor;
    private int pressedTextColor;
    private int unableTextColor = Color.GRAY;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.round(density);
        // Starts from the theme's text colour, which also becomes the default stroke colour.
        normalTextColor = getCurrentTextColor();
        pressedTextColor = normalTextColor;
        // A layout that sets its own background keeps it; otherwise the stroked one is used.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            for (GradientDrawable drawable : new GradientDrawable[]{normalBackground, pressedBackground, unableBackground}) {
                drawable.setCornerRadius(radius);
                drawable.setColor(Color.TRANSPARENT);
                drawable.setStroke(strokeWidth, normalTextColor);
            }
            // The disabled stroke uses the grey disabled text colour instead.
            unableBackground.setStroke(strokeWidth, unableTextColor);
            StateListDrawable background = new StateListDrawable();
            background.addState(STATE_PRESSED, pressedBackground);
            background.addState(STATE_DISABLED, unableBackground);
            background.addState(STATE_NORMAL, normalBackground);
            setBackground(background);
        }
        updateTextColors();
    }

    /**
     * Changes only the drawable built in the constructor; when the layout sets a background it has
     * no visible effect.
     */
    public void setNormalStrokeColor(int color) {
        normalBackground.setStroke(strokeWidth, color);
    }

    public void setPressedStrokeColor(int color) {
        pressedBackground.setStroke(strokeWidth, color);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        updateTextColors();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        updateTextColors();
    }

    private void updateTextColors() {
        // Rebuilt on every colour change because a ColorStateList cannot be edited.
        setTextColor(new ColorStateList(new int[][]{STATE_PRESSED, STATE_DISABLED, STATE_NORMAL},
                new int[]{pressedTextColor, unableTextColor, normalTextColor}));
    }
}
