/*
 * Binds the activity's view fields to views looked up by id in the given root view and clears them
 * again on unbind. The constructor fills every field at once, and unbind nulls them and drops the
 * activity reference. Calling unbind a second time throws.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.StateButton;

public class ChooseBillActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; it is null after unbind.
     */
    private ChooseBillActivity target;

    @UiThread
    public ChooseBillActivity_ViewBinding(ChooseBillActivity source, View view) {
        this.target = source;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type.
        source.mToolbar = Utils.findRequiredViewAsType(view, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        source.mAmount = Utils.findRequiredViewAsType(view, R.id.mAmount, "field 'mAmount'", TextView.class);
        source.mToZeroAmount = Utils.findRequiredViewAsType(view, R.id.mToZeroAmount, "field 'mToZeroAmount'", TextView.class);
        source.mPersonAmount = Utils.findRequiredViewAsType(view, R.id.mPersonAmount, "field 'mPersonAmount'", TextView.class);
        source.mSysAmount = Utils.findRequiredViewAsType(view, R.id.mSysAmount, "field 'mSysAmount'", TextView.class);
        source.mSort = Utils.findRequiredViewAsType(view, R.id.mSort, "field 'mSort'", TextView.class);
        source.tvMatch = Utils.findRequiredViewAsType(view, R.id.tvMatch, "field 'tvMatch'", TextView.class);
        source.mConfirm = Utils.findRequiredViewAsType(view, R.id.mConfirm, "field 'mConfirm'", StateButton.class);
        source.lv = Utils.findRequiredViewAsType(view, R.id.lv, "field 'lv'", PinnedSectionListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBillActivity target = this.target;
        // Guards against a second unbind, which would otherwise run on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later unbind hits the
        // guard above.
        this.target = null;

        target.mToolbar = null;
        target.mAmount = null;
        target.mToZeroAmount = null;
        target.mPersonAmount = null;
        target.mSysAmount = null;
        target.mSort = null;
        target.tvMatch = null;
        target.mConfirm = null;
        target.lv = null;
    }
}
