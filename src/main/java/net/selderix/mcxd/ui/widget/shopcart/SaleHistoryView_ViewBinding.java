/*
 * Connects SaleHistoryView's @BindView fields to the views inflated inside it, and
 * ButterKnife.bind(this) reaches this class to do so. The constructor looks up each view by its id
 * in source and stores it in the matching field. unbind clears those fields and the stored target.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class SaleHistoryView_ViewBinding implements Unbinder {
    private SaleHistoryView target;

    @UiThread
    public SaleHistoryView_ViewBinding(SaleHistoryView target, View source) {
        this.target = target;

        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaleHistoryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayout = null;
        target.tvDate = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.tvMore = null;
        target.bottomLayout = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
    }
}
