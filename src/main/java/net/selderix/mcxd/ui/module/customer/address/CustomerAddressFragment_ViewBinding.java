/*
 * Looks up the fragment's list view and add button by id and assigns them to its fields, then sets
 * them to null on unbind.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public class CustomerAddressFragment_ViewBinding implements Unbinder {
  private CustomerAddressFragment target;

  @UiThread
  public CustomerAddressFragment_ViewBinding(CustomerAddressFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type throws an error naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddressFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnAdd = null;
  }
}
