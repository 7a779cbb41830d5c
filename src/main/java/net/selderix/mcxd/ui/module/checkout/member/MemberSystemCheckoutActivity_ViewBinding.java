/*
 * Binds the checkout activity's eight view fields from a root view by id, and clears them again on
 * unbind. The constructor looks up each view through findRequiredViewAsType, which fails with the
 * quoted field name when the id is missing or has the wrong type.
 */
package net.selderix.mcxd.ui.module.checkout.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;

public class MemberSystemCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private MemberSystemCheckoutActivity target;

    @UiThread
    public MemberSystemCheckoutActivity_ViewBinding(MemberSystemCheckoutActivity target, View source) {
        this.target = target;

        // Each field is filled before the activity uses it; a lookup failure stops the binding at
        // that field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", StateButton.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
        target.mOrderTag = Utils.findRequiredViewAsType(source, R.id.order_tag, "field 'mOrderTag'", StateButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_checkout, "field 'viewPager'", NoScrollViewPager.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, R.id.ol_flow_belong, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSystemCheckoutActivity target = this.target;
        // Unbinding twice throws, so callers must unbind exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so no later unbind can reach this
        // activity.
        this.target = null;

        target.mToolbar = null;
        target.btnConfirm = null;
        target.mName = null;
        target.mAmount = null;
        target.mOrderRemark = null;
        target.mOrderTag = null;
        target.viewPager = null;
        target.flowBelongStaffLayout = null;
    }
}
