/*
 * Connects an ItemHolder to its stock row layout. The constructor finds six child views of the
 * source view by id and stores each one, cast to its expected type, in the holder's public fields.
 * unbind sets those fields back to null. The binding keeps the holder between the two calls, and
 * unbind releases it.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.ui.widget.shopcart.FormView;

import udesk.sdk.demo.R;

public class ProductStockAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ProductStockAdapter.ItemHolder target;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws an exception naming the field when an id
   * is missing from source or its view has another type.
   */
  @UiThread
  public ProductStockAdapter$ItemHolder_ViewBinding(ProductStockAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, cn.udesk.R.id.image, "field 'image'", FrescoImageView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", FormView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockAdapter.ItemHolder target = this.target;
    // A second unbind finds the target already released and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvPacket = null;
    target.image = null;
    target.tvColorName = null;
    target.tvStock = null;
    target.sizeLayout = null;
  }
}
