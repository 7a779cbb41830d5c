/*
 * Connects CashFragment's annotated view fields to the views of its inflated layout and releases
 * them again. The constructor looks each view up by id under the given root, and unbind clears
 * every field and the stored fragment.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.AggregatePayView;

public class CashFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private CashFragment fragment;

    @UiThread
    public CashFragment_ViewBinding(CashFragment fragment, View source) {
        this.fragment = fragment;

        // findRequiredViewAsType throws when no view has that id or it has another type, and the
        // quoted field name goes into that error message.
        fragment.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
        fragment.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
        fragment.toZero = Utils.findRequiredViewAsType(source, R.id.to_zero, "field 'toZero'", TextView.class);
        // toZeroLayout is used only as a click source, so it is found as a plain View with no
        // cast.
        fragment.toZeroLayout = Utils.findRequiredView(source, R.id.to_zero_layout, "field 'toZeroLayout'");
        fragment.labelToZero = Utils.findRequiredViewAsType(source, R.id.label_to_zero, "field 'labelToZero'", TextView.class);
        fragment.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", RelativeLayout.class);
        fragment.payView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_view, "field 'payView'", AggregatePayView.class);
        fragment.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
        fragment.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        fragment.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashFragment target = this.fragment;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // After this point, fragment code touching these views would see null, so none of it may
        // run after unbind.
        target.tvUnpaid = null;
        target.mUnpaidAmount = null;
        target.toZero = null;
        target.toZeroLayout = null;
        target.labelToZero = null;
        target.payLayout = null;
        target.payView = null;
        target.totalCashier = null;
        target.lv = null;
        target.tvTotal = null;
    }
}
