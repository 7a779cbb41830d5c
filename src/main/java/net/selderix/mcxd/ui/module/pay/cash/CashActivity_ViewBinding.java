/*
 * Binds fifteen views of a CashActivity into its fields and nulls the same fields on unbind. These
 * are the amount and label texts, the to-zero and debt rows, the payment list, the merge switch,
 * the done button, the pay widgets and the staff row. All lookups run in the constructor, so
 * source must be the inflated layout holding every id. The toolbar bound here is also the anchor
 * PaymentAdapter uses to show its keyboard popup, so that popup relies on the activity being bound
 * and not yet unbound.
 */
package net.selderix.mcxd.ui.module.pay.cash;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.AggregatePayView;
import net.selderix.mcxd.ui.widget.cash.PayBalanceLayout;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;

import udesk.sdk.demo.R;

public class CashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and its state doubles as the guard against a
     * repeated unbind.
     */
    private CashActivity target;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target, View source) {
        this.target = target;

        // Every call throws if its id is missing from source or the found view is not the named
        // class, so a layout mismatch fails at bind time rather than on first use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Ids and field names differ here and below, such as tv_total_amount to tvTotalPrice.
        // paymentList is the list onCreate gives its header. Search by id when renaming layout views.
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalPrice'", TextView.class);
        target.toZeroTitle = Utils.findRequiredViewAsType(source, R.id.to_zero_title, "field 'toZeroTitle'", TextView.class);
        target.labelUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_label, "field 'labelUnpaid'", TextView.class);
        target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
        // PaymentAdapter.onItemClick subtracts one from each tapped position because of that
        // header, so a list without it would shift every payment by one row.
        target.paymentList = Utils.findRequiredViewAsType(source, R.id.cash_list_payment, "field 'paymentList'", ListView.class);
        target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", TextView.class);
        target.switchMerge = Utils.findRequiredViewAsType(source, R.id.switch_merge, "field 'switchMerge'", SwitchCompat.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
        target.tvToZeroPrice = Utils.findRequiredViewAsType(source, R.id.tv_to_zero, "field 'tvToZeroPrice'", TextView.class);
        target.layoutToZero = Utils.findRequiredViewAsType(source, R.id.layout_to_zero, "field 'layoutToZero'", RelativeLayout.class);
        target.layoutDebt = Utils.findRequiredViewAsType(source, R.id.layout_debt, "field 'layoutDebt'", RelativeLayout.class);
        // These three fields hold custom widget types, and the layout element with each id must be
        // that class or a subclass or binding throws.
        target.payView = Utils.findRequiredViewAsType(source, R.id.cash_pay_view, "field 'payView'", AggregatePayView.class);
        target.payBalanceLayout = Utils.findRequiredViewAsType(source, R.id.cash_pay_balance, "field 'payBalanceLayout'", PayBalanceLayout.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, R.id.cash_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashActivity target = this.target;
        // A second unbind lands here because the line below cleared the field on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a view added above needs a
        // matching line to keep the activity from holding it after unbind.
        target.toolbar = null;
        target.tvTotalPrice = null;
        target.toZeroTitle = null;
        target.labelUnpaid = null;
        target.tvUnpaid = null;
        target.paymentList = null;
        target.tvDebt = null;
        target.switchMerge = null;
        target.btnDone = null;
        target.tvToZeroPrice = null;
        target.layoutToZero = null;
        target.layoutDebt = null;
        target.payView = null;
        target.payBalanceLayout = null;
        target.flowBelongStaffLayout = null;
    }
}
