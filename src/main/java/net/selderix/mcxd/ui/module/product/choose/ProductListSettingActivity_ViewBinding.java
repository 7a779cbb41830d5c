/*
 * Butter Knife binding for ProductListSettingActivity. The constructor finds the toolbar, six
 * image buttons and the category recycler view by id in the given view and stores them in the
 * activity's fields; it fails if any view is missing or has the wrong type. unbind nulls the same
 * eight fields. It can run only once, because it clears target first.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ProductListSettingActivity_ViewBinding implements Unbinder {
  private ProductListSettingActivity target;

  @UiThread
  public ProductListSettingActivity_ViewBinding(ProductListSettingActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing view reports which binding failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spanCount4 = Utils.findRequiredViewAsType(source, R.id.ll_span_count4, "field 'spanCount4'", AppCompatImageView.class);
    target.spanCount3 = Utils.findRequiredViewAsType(source, R.id.ll_span_count3, "field 'spanCount3'", AppCompatImageView.class);
    target.spanCount2 = Utils.findRequiredViewAsType(source, R.id.ll_span_count2, "field 'spanCount2'", AppCompatImageView.class);
    target.modeNumber = Utils.findRequiredViewAsType(source, R.id.ll_mode_number, "field 'modeNumber'", AppCompatImageView.class);
    target.modePrice = Utils.findRequiredViewAsType(source, R.id.ll_mode_price, "field 'modePrice'", AppCompatImageView.class);
    target.modeBoth = Utils.findRequiredViewAsType(source, R.id.ll_mode_both, "field 'modeBoth'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListSettingActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spanCount4 = null;
    target.spanCount3 = null;
    target.spanCount2 = null;
    target.modeNumber = null;
    target.modePrice = null;
    target.modeBoth = null;
    target.recyclerView = null;
  }
}
