/*
 * Fills a category row holder's checkbox and name fields from the row view by id, and clears both
 * fields again on unbind. Both views are required, so the row layout must contain the two ids.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.SmoothCheckBox;

import udesk.sdk.demo.R;

public class ProductCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCategoryAdapter.ViewHolder target;

  @UiThread
  public ProductCategoryAdapter$ViewHolder_ViewBinding(ProductCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemCheckbox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheckbox'", SmoothCheckBox.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategoryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is released just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCheckbox = null;
    target.itemName = null;
  }
}
