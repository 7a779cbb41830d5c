/*
 * Butter Knife binding that fills the fragment's three view fields from the inflated layout by id,
 * and fails if a view is missing or has the wrong type. unbind nulls those fields and clears the
 * target, so calling it a second time throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ProductColorSizeFragment_ViewBinding implements Unbinder {
  private ProductColorSizeFragment target;

  @UiThread
  public ProductColorSizeFragment_ViewBinding(ProductColorSizeFragment target,
      View source) {
    this.target = target;

    target.btnAddColor = Utils.findRequiredViewAsType(source, R.id.btnAddColor, "field 'btnAddColor'", LinearLayout.class);
    target.colorSort = Utils.findRequiredViewAsType(source, R.id.colorSort, "field 'colorSort'", ImageButton.class);
    target.colorList = Utils.findRequiredViewAsType(source, R.id.colorList, "field 'colorList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductColorSizeFragment target = this.target;
    // The target is cleared before the fields are nulled, which is what makes a repeated unbind
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddColor = null;
    target.colorSort = null;
    target.colorList = null;
  }
}
