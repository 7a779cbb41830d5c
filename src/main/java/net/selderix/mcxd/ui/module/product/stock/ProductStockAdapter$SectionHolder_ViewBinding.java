/*
 * Connects a SectionHolder to its header layout by storing the item_name TextView from the source
 * view in the holder's textView field. unbind nulls that field and releases the holder, so a
 * second unbind throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ProductStockAdapter$SectionHolder_ViewBinding implements Unbinder {
  private ProductStockAdapter.SectionHolder target;

  @UiThread
  public ProductStockAdapter$SectionHolder_ViewBinding(ProductStockAdapter.SectionHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockAdapter.SectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
