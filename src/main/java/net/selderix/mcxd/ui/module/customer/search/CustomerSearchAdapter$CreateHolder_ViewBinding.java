/*
 * Wires CreateHolder's createButton and createHint to their views inside the given row view, and
 * clears them on unbind. Each lookup is required, so a missing id or a view of the wrong class
 * fails with an error that names the field.
 */
package net.selderix.mcxd.ui.module.customer.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.StateButton;

import udesk.sdk.demo.R;

public class CustomerSearchAdapter$CreateHolder_ViewBinding implements Unbinder {
  private CustomerSearchAdapter.CreateHolder target;

  @UiThread
  public CustomerSearchAdapter$CreateHolder_ViewBinding(CustomerSearchAdapter.CreateHolder target,
      View source) {
    this.target = target;

    target.createButton = Utils.findRequiredViewAsType(source, R.id.create_button, "field 'createButton'", StateButton.class);
    target.createHint = Utils.findRequiredViewAsType(source, R.id.create_hint, "field 'createHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchAdapter.CreateHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createButton = null;
    target.createHint = null;
  }
}
