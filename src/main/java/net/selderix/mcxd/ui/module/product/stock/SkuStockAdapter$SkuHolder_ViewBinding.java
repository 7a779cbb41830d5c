/*
 * Connects a SkuHolder to the four TextViews in its row layout and later clears those references.
 * The constructor looks up each view by id in source and stores it in the holder's field. unbind
 * reverses that and may run only once.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class SkuStockAdapter$SkuHolder_ViewBinding implements Unbinder {
  private SkuStockAdapter.SkuHolder target;

  @UiThread
  public SkuStockAdapter$SkuHolder_ViewBinding(SkuStockAdapter.SkuHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when source has no view with that
    // id.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuStockAdapter.SkuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.tvNumber = null;
    target.tvPacket = null;
    target.tvColorName = null;
    target.tvStock = null;
  }
}
