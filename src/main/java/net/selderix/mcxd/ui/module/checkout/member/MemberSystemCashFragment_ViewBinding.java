/*
 * Binds views from the inflated layout into MemberSystemCashFragment's fields by id and clears
 * those fields again on unbind. The constructor looks up ten views with ButterKnife's required
 * lookups, which throw when an id is missing from the layout or has the wrong type, and the string
 * names the field in that error. unbind nulls the saved target before clearing fields, so a second
 * unbind throws instead of running twice.
 */
package net.selderix.mcxd.ui.module.checkout.member;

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

public class MemberSystemCashFragment_ViewBinding implements Unbinder {
    private MemberSystemCashFragment target;

    @UiThread
    public MemberSystemCashFragment_ViewBinding(MemberSystemCashFragment target, View source) {
        this.target = target;

        // Each field assigned here is cleared again in unbind, so a field added to one method must
        // be added to the other.
        target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.unpaid_number, "field 'tvUnpaid'", TextView.class);
        target.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
        target.toZero = Utils.findRequiredViewAsType(source, R.id.to_zero, "field 'toZero'", TextView.class);
        target.toZeroLayout = Utils.findRequiredView(source, R.id.to_zero_layout, "field 'toZeroLayout'");
        target.labelToZero = Utils.findRequiredViewAsType(source, R.id.name_to_zero, "field 'labelToZero'", TextView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", RelativeLayout.class);
        target.payView = Utils.findRequiredViewAsType(source, R.id.aggregatePay, "field 'payView'", AggregatePayView.class);
        target.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSystemCashFragment target = this.target;
        // A null target means unbind already ran, which turns a repeated call into an immediate
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
