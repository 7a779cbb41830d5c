/*
 * Binds the cash activity's view fields to views looked up by id in the given root view and clears
 * them on unbind. The constructor fills every field, most checked against their declared type, and
 * unbind nulls them and drops the activity reference, so a second unbind throws.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public class ChooseBillCashActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; it is null afterwards.
     */
    private ChooseBillCashActivity target;

    @UiThread
    public ChooseBillCashActivity_ViewBinding(ChooseBillCashActivity source, View view) {
        this.target = source;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type.
        source.mToolbar = Utils.findRequiredViewAsType(view, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        source.mConfirm = Utils.findRequiredViewAsType(view, R.id.mConfirm, "field 'mConfirm'", StateButton.class);
        source.billDebtPrice = Utils.findRequiredViewAsType(view, R.id.billDebtPrice, "field 'billDebtPrice'", TextView.class);
        source.toZero = Utils.findRequiredViewAsType(view, R.id.toZero, "field 'toZero'", TextView.class);
        // The field is declared as a plain View, so no type check is needed and findRequiredView
        // is used.
        source.toZeroLayout = Utils.findRequiredView(view, R.id.toZeroLayout, "field 'toZeroLayout'");
        source.labelToZero = Utils.findRequiredViewAsType(view, R.id.labelToZero, "field 'labelToZero'", TextView.class);
        source.lv = Utils.findRequiredViewAsType(view, R.id.lv, "field 'lv'", ListView.class);
        source.tvUnpaid = Utils.findRequiredViewAsType(view, R.id.tvUnpaid, "field 'tvUnpaid'", TextView.class);
        source.mUnpaidAmount = Utils.findRequiredViewAsType(view, R.id.mUnpaidAmount, "field 'mUnpaidAmount'", TextView.class);
        source.tvTotal = Utils.findRequiredViewAsType(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        source.totalCashier = Utils.findRequiredViewAsType(view, R.id.totalCashier, "field 'totalCashier'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBillCashActivity target = this.target;
        // Guards against a second unbind, which would otherwise run on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mConfirm = null;
        target.billDebtPrice = null;
        target.toZero = null;
        target.toZeroLayout = null;
        target.labelToZero = null;
        target.lv = null;
        target.tvUnpaid = null;
        target.mUnpaidAmount = null;
        target.tvTotal = null;
        target.totalCashier = null;
    }
}
