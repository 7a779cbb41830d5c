/*
 * Finds the time and commission text views of one commission row and stores them on its holder,
 * and unbind clears them. The holder's constructor triggers this through ButterKnife.bind, so both
 * fields are set before bindDay writes to them.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class EmployeeCommissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmployeeCommissionAdapter.ViewHolder target;

  @UiThread
  public EmployeeCommissionAdapter$ViewHolder_ViewBinding(EmployeeCommissionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTime = Utils.findRequiredViewAsType(source, R.id.itemTime, "field 'itemTime'", TextView.class);
    target.itemCommission = Utils.findRequiredViewAsType(source, R.id.itemCommission, "field 'itemCommission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCommissionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is null after the first unbind, so a repeat call throws before touching the fields.
    this.target = null;

    target.itemTime = null;
    target.itemCommission = null;
  }
}
