/*
 * Fills the five views of a history row holder by id when it is built, and sets them back to null
 * in unbind. The binder keeps its target only until unbind, so each binder clears its holder at
 * most once.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class CustomerHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerHistoryAdapter.ViewHolder target;

  @UiThread
  public CustomerHistoryAdapter$ViewHolder_ViewBinding(CustomerHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every field is a required lookup, so item_customer_history must contain all five ids with
    // these exact view types, or construction fails.
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.payAll = Utils.findRequiredViewAsType(source, R.id.payAll, "field 'payAll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check and throws
    // instead of clearing twice.
    this.target = null;

    target.orderId = null;
    target.date = null;
    target.number = null;
    target.price = null;
    target.payAll = null;
  }
}
