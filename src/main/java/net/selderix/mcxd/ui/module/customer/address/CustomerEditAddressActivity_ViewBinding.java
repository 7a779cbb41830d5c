/*
 * Looks up the eight form views of the address edit screen by id and stores them in the activity's
 * fields, then sets them all to null on unbind. Every lookup is required, so a layout that lacks
 * one of these ids fails while binding rather than later.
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
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public class CustomerEditAddressActivity_ViewBinding implements Unbinder {
  private CustomerEditAddressActivity target;

  @UiThread
  public CustomerEditAddressActivity_ViewBinding(CustomerEditAddressActivity target,
      View source) {
    this.target = target;

    // Each field is typed to its view class; a view of another type throws an error with the field
    // name in the message.
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.etReceiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switchDefault, "field 'switchDefault'", SwitchCompat.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.foreignZip = Utils.findRequiredViewAsType(source, R.id.foreignZip, "field 'foreignZip'", EditText.class);
    target.foreignCity = Utils.findRequiredViewAsType(source, R.id.foreignCity, "field 'foreignCity'", EditText.class);
    target.foreignCountry = Utils.findRequiredViewAsType(source, R.id.foreignCountry, "field 'foreignCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerEditAddressActivity target = this.target;
    // Unbind works once: the target reference is cleared first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReceiver = null;
    target.etPhone = null;
    target.etAddress = null;
    target.switchDefault = null;
    target.toolbar = null;
    target.foreignZip = null;
    target.foreignCity = null;
    target.foreignCountry = null;
  }
}
