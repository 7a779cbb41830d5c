/*
 * Attaches the toolbar, contact button, input fields, default switch and country view of the
 * add-address layout to a CustomerAddAddressActivity, and clears them in unbind. Each lookup fails
 * with an error naming the field if the id is missing or the view is not of the given type. The
 * layout must therefore supply all nine ids, including the zip, city and country views that
 * saveAddress reads on every build.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateImageView;
import net.selderix.mcxd.ui.widget.ToolbarCompat;

public class CustomerAddAddressActivity_ViewBinding implements Unbinder {
  private CustomerAddAddressActivity target;

  @UiThread
  public CustomerAddAddressActivity_ViewBinding(CustomerAddAddressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarCompat.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", StateImageView.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    target.foreignZip = Utils.findRequiredViewAsType(source, R.id.foreign_zip, "field 'foreignZip'", EditText.class);
    target.foreignCity = Utils.findRequiredViewAsType(source, R.id.foreign_city, "field 'foreignCity'", EditText.class);
    target.foreignCountry = Utils.findRequiredViewAsType(source, R.id.foreign_country, "field 'foreignCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddAddressActivity target = this.target;
    // A second unbind throws instead of doing nothing, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any click handler or event that touches
    // them afterwards throws NullPointerException.
    target.toolbar = null;
    target.choose = null;
    target.etReceiver = null;
    target.etPhone = null;
    target.etAddress = null;
    target.switchDefault = null;
    target.foreignZip = null;
    target.foreignCity = null;
    target.foreignCountry = null;
  }
}
