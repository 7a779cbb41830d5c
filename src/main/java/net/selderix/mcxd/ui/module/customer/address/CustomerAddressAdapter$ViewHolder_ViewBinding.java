/*
 * Looks up the four views of one address row by id, stores them in the row holder's fields, and
 * sets those fields to null again on unbind. The constructor has to run before the adapter reads
 * those fields, and unbind can run only once.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.R;

public class CustomerAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAddressAdapter.ViewHolder target;

  @UiThread
  public CustomerAddressAdapter$ViewHolder_ViewBinding(CustomerAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing from the row layout or
    // the view found has another type.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", IconTextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.addressDetail, "field 'addressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddressAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.companyName = null;
    target.phoneNumber = null;
    target.addressDetail = null;
  }
}
