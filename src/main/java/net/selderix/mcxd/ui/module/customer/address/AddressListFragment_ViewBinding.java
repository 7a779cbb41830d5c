/*
 * Attaches the recycler view, refresh layout and add-address button of the address list layout to
 * an AddressListFragment, and clears them in unbind. Each lookup fails at once if an id is missing
 * or the view has the wrong type. unbind throws if called a second time.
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
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  @UiThread
  public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.addAddressButton = Utils.findRequiredViewAsType(source, R.id.add_address_button, "field 'addAddressButton'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them throws
    // NullPointerException.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.addAddressButton = null;
  }
}
