/*
 * Attaches ChooseBillFragment's three views to its fields from a root view and clears them again
 * on unbind.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

public class ChooseBillFragment_ViewBinding implements Unbinder {
  private ChooseBillFragment target;

  @UiThread
  public ChooseBillFragment_ViewBinding(ChooseBillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three.
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PinnedSectionListView.class);
    target.balanceDebt = Utils.findRequiredViewAsType(source, R.id.balance_debt, "field 'balanceDebt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBillFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billSort = null;
    target.listView = null;
    target.balanceDebt = null;
  }
}
