/*
 * Binds CustomerDetailFragment's recyclerView to the view with id rv at construction and clears it
 * again in unbind. unbind works only once, because a second call finds target null and throws.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class CustomerDetailFragment_ViewBinding implements Unbinder {
  private CustomerDetailFragment target;

  @UiThread
  public CustomerDetailFragment_ViewBinding(CustomerDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
