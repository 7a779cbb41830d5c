/*
 * Connects CheckoutActivity's view fields to the views in a given root. The constructor looks up
 * each id with a type check and assigns it, and unbind clears the same fields again.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;

public class CheckoutActivity_ViewBinding implements Unbinder {
    private CheckoutActivity target;

    @UiThread
    public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", StateButton.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
        target.mOrderTag = Utils.findRequiredViewAsType(source, R.id.order_tag, "field 'mOrderTag'", StateButton.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.employee_temporary_credit_switch, "field 'mSwitch'", SwitchCompat.class);
        target.mSwitchTitle = Utils.findRequiredViewAsType(source, R.id.employee_temporary_credit, "field 'mSwitchTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.com_view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    /**
     * Unbinding is one-shot: target is cleared first, so a second call throws instead of clearing
     * again. Nulling the fields stops the activity from holding its views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckoutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.btnConfirm = null;
        target.mName = null;
        target.mAmount = null;
        target.mOrderRemark = null;
        target.mOrderTag = null;
        target.mSwitch = null;
        target.mSwitchTitle = null;
        target.viewPager = null;
        target.flowBelongStaffLayout = null;
    }
}
