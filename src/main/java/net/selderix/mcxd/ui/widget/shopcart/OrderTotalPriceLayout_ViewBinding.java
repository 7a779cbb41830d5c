/*
 * Fills the title and price text fields of an OrderTotalPriceLayout from a source view by id, and
 * sets them back to null on unbind.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public final class OrderTotalPriceLayout_ViewBinding implements Unbinder {
  private OrderTotalPriceLayout target;

  @UiThread
  public OrderTotalPriceLayout_ViewBinding(OrderTotalPriceLayout target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.priceValueTextView = Utils.findRequiredViewAsType(source, R.id.priceValueTextView, "field 'priceValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTotalPriceLayout target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.priceValueTextView = null;
  }
}
