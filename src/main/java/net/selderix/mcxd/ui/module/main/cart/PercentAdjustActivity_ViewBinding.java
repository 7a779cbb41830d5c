/*
 * Connects the views of the percent-adjust screen to the public fields of its activity, and later
 * disconnects them. The constructor finds each view id inside the given root view and casts it to
 * the field's type. ButterKnife's findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind sets every field, and the stored target, back to null. It must be called
 * after the constructor and only once, because a second call finds the target already null and
 * throws.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public final class PercentAdjustActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, so null here means the bindings were
     * already cleared.
     */
    private PercentAdjustActivity target;

    @UiThread
    public PercentAdjustActivity_ViewBinding(PercentAdjustActivity target, View source) {
        this.target = target;

        // The "field '...'" text is the field name that ButterKnife puts in its error when this
        // layout has no view with the id, or the view has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", StateButton.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmentedGroup'", SegmentedGroup.class);
        target.downRadioButton = Utils.findRequiredViewAsType(source, R.id.down_radio_button, "field 'downRadioButton'", RadioButton.class);
        target.upRadioButton = Utils.findRequiredViewAsType(source, R.id.up_radio_button, "field 'upRadioButton'", RadioButton.class);
        target.percentEditText = Utils.findRequiredViewAsType(source, R.id.percent_edit_text, "field 'percentEditText'", EditText.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
        target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", RelativeLayout.class);
        target.discountSwitch = Utils.findRequiredViewAsType(source, R.id.discount_switch, "field 'discountSwitch'", Switch.class);
        target.scienceLayout = Utils.findRequiredViewAsType(source, R.id.science_layout, "field 'scienceLayout'", RelativeLayout.class);
        target.scienceSwitch = Utils.findRequiredViewAsType(source, R.id.science_switch, "field 'scienceSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        PercentAdjustActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.toolbar = null;
        target.clearButton = null;
        target.segmentedGroup = null;
        target.downRadioButton = null;
        target.upRadioButton = null;
        target.percentEditText = null;
        target.labelTextView = null;
        target.discountLayout = null;
        target.discountSwitch = null;
        target.scienceLayout = null;
        target.scienceSwitch = null;
    }
}
