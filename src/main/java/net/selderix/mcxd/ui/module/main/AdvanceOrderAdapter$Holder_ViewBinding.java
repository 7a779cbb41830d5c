/*
 * Looks up each of the holder's view fields in an inflated order row by resource id and assigns
 * it, then undoes that on unbind. The constructor runs once per row view, and unbind may run at
 * most once after it. The holder reference it keeps is its only state and also serves as the
 * already-unbound flag.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class AdvanceOrderAdapter$Holder_ViewBinding implements Unbinder {
    private AdvanceOrderAdapter.Holder holder;

    @UiThread
    public AdvanceOrderAdapter$Holder_ViewBinding(AdvanceOrderAdapter.Holder holder, View source) {
        this.holder = holder;
        holder.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
        holder.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tvOrderId'", TextView.class);
        holder.advanceMark = Utils.findRequiredViewAsType(source, R.id.advanceMark, "field 'advanceMark'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        holder.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customerName, "field 'tvCustomerName'", TextView.class);
        holder.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        holder.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AdvanceOrderAdapter.Holder holder = this.holder;
        // A null holder means unbind already ran, so a second call fails instead of passing
        // silently.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.progress2 = null;
        holder.tvOrderId = null;
        holder.advanceMark = null;
        holder.tvTime = null;
        holder.layout1 = null;
        holder.tvCustomerName = null;
        holder.tvNumber = null;
        holder.ivDetail = null;
    }
}
