/*
 * Binds the cash and choose_bill text views of ChooseCashTypeFragment from a root view and nulls
 * them on unbind.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ChooseCashTypeFragment_ViewBinding implements Unbinder {
  private ChooseCashTypeFragment target;

  @UiThread
  public ChooseCashTypeFragment_ViewBinding(ChooseCashTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView.
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.chooseBill = Utils.findRequiredViewAsType(source, R.id.choose_bill, "field 'chooseBill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCashTypeFragment target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash = null;
    target.chooseBill = null;
  }
}
