/*
 * Binds the desc and detail_value text views of one detail row to the fields of
 * CustomerDetailAdapter.ViewHolder and clears both fields on unbind. A second unbind throws,
 * because target is already null by then.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class CustomerDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerDetailAdapter.ViewHolder target;

  @UiThread
  public CustomerDetailAdapter$ViewHolder_ViewBinding(CustomerDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the row layout with the expected type, or binding fails and names
    // the field.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.detailValue = Utils.findRequiredViewAsType(source, R.id.detail_value, "field 'detailValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.detailValue = null;
  }
}
