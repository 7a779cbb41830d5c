/*
 * Binds the four views of a popup pending order row holder from its item view, and releases them
 * on unbind in the same way.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class PopupPendingOrderAdapter$Holder_ViewBinding implements Unbinder {
  private PopupPendingOrderAdapter.Holder target;

  @UiThread
  public PopupPendingOrderAdapter$Holder_ViewBinding(PopupPendingOrderAdapter.Holder target,
      View source) {
    this.target = target;

    // A row layout that lacks one of these ids, or has a view of another type there, makes the
    // lookup throw when the holder is built.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupPendingOrderAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind throws rather than running
    // twice.
    this.target = null;

    target.tvCustomerName = null;
    target.tvTotalPrice = null;
    target.btnRemove = null;
    target.tvTime = null;
  }
}
