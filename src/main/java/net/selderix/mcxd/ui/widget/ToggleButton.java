/*
 * Implements Checkable on a Button by storing checked as the View's selected state, so drawables
 * keyed on selected follow it. setChecked notifies an optional listener even when the value is
 * unchanged, and switches the text color between white and price_changed. performClick toggles
 * before normal click handling, so onClick listeners see the new state.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

import udesk.sdk.demo.R;

import unnamed.AttrRes2;

public class ToggleButton extends Button implements Checkable {

    private OnCheckedChangeListener listener;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChecked(attrs);
    }

    /**
     * Reads index 0 of the ToggleButton styleable, defaulting to false, as the initial state. The
     * one-argument constructor skips this, so such a button starts unselected without the checked
     * text color being applied.
     */
    private void setChecked(AttributeSet attrs) {

        final TypedArray attributes = this.getContext().obtainStyledAttributes(attrs,
                AttrRes2.StyleableIds.ToggleButton);
        boolean checked = attributes.getBoolean(0, false);
        setChecked(checked);
        attributes.recycle();
    }

    @Override
    public boolean isChecked() {
        return this.isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        this.setSelected(checked);
        if (null != listener) {
            listener.onCheckedChanged(this, checked);
        }
        if(checked){
            setTextColor(this.getContext().getResources().getColor(R.color.white));
        }else {
            setTextColor(this.getContext().getResources().getColor(R.color.price_changed));
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.isChecked());
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(ToggleButton btn, boolean isChecked);
    }
}
