/*
 * Binds CustomerHistoryFragment's mDebt and recyclerView from the source view, and nulls both in
 * unbind. A second unbind throws because target has already been cleared.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class CustomerHistoryFragment_ViewBinding implements Unbinder {
  private CustomerHistoryFragment target;

  @UiThread
  public CustomerHistoryFragment_ViewBinding(CustomerHistoryFragment target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must hold a TextView tv_history_debt and a
    // RecyclerView rv, or construction throws.
    target.mDebt = Utils.findRequiredViewAsType(source, R.id.tv_history_debt, "field 'mDebt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared only after target was set to null above, which keeps the clearing to one
    // run.
    target.mDebt = null;
    target.recyclerView = null;
  }
}
