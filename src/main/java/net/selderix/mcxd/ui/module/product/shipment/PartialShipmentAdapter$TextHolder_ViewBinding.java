/*
 * Copies the two text views of a section row from its inflated layout into the holder's fields,
 * and clears them again on unbind. Each lookup must find a TextView under its id or it throws.
 * Unbind may run only once.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class PartialShipmentAdapter$TextHolder_ViewBinding implements Unbinder {
  private PartialShipmentAdapter.TextHolder target;

  @UiThread
  public PartialShipmentAdapter$TextHolder_ViewBinding(PartialShipmentAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartialShipmentAdapter.TextHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvPosition = null;
  }
}
