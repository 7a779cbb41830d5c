/*
 * Connects the views of the price-adjust screen to the public fields that PriceAdjustActivity
 * reads in initView, save and clear. The constructor finds each required id in the root view and
 * casts it to the field's type, throwing if a view is missing or of the wrong type. unbind sets
 * the fields and the stored target to null and may run only once after construction.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public final class PriceAdjustActivity_ViewBinding implements Unbinder {
    private PriceAdjustActivity target;

    @UiThread
    public PriceAdjustActivity_ViewBinding(PriceAdjustActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", StateButton.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmentedGroup'", SegmentedGroup.class);
        target.downRadioButton = Utils.findRequiredViewAsType(source, R.id.down_radio_button, "field 'downRadioButton'", RadioButton.class);
        target.upRadioButton = Utils.findRequiredViewAsType(source, R.id.up_radio_button, "field 'upRadioButton'", RadioButton.class);
        // The layout must contain price_edit_text as an EditText, or binding fails here before
        // initView adds its filters and watcher.
        target.priceEditText = Utils.findRequiredViewAsType(source, R.id.price_edit_text, "field 'priceEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        PriceAdjustActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind call fails at the check above.
        this.target = null;

        target.toolbar = null;
        target.clearButton = null;
        target.segmentedGroup = null;
        target.downRadioButton = null;
        target.upRadioButton = null;
        target.priceEditText = null;
    }
}
