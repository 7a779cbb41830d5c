/*
 * Connects the promotion-coupon screen's toolbar, list and clear button to its activity's fields.
 * The constructor throws if any id is missing or of the wrong type. unbind sets all the fields and
 * the stored target to null, and a second unbind call throws.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public final class PromotionCouponActivity_ViewBinding implements Unbinder {
    private PromotionCouponActivity target;

    @UiThread
    public PromotionCouponActivity_ViewBinding(PromotionCouponActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", StateButton.class);
    }

    @Override
    public void unbind() {
        PromotionCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the null check above catches any repeated unbind.
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.clear = null;
    }
}
