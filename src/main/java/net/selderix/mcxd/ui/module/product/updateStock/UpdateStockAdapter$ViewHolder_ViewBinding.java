/*
 * Fills the five TextView fields of an UpdateStockAdapter.ViewHolder from one list row view,
 * matching the holder's @BindView fields, and clears them again on unbind.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class UpdateStockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateStockAdapter.ViewHolder target;

  /**
   * Every id must exist in the row layout as a TextView; otherwise the lookup throws with the
   * field name in its message.
   */
  @UiThread
  public UpdateStockAdapter$ViewHolder_ViewBinding(UpdateStockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemRef = Utils.findRequiredViewAsType(source, R.id.tv_item_ref, "field 'tvItemRef'", TextView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvSizeName = Utils.findRequiredViewAsType(source, R.id.tv_size_name, "field 'tvSizeName'", TextView.class);
    target.tvBeforeStock = Utils.findRequiredViewAsType(source, R.id.tv_before_stock, "field 'tvBeforeStock'", TextView.class);
    target.tvAfterStock = Utils.findRequiredViewAsType(source, R.id.tv_after_stock, "field 'tvAfterStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateStockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRef = null;
    target.tvColorName = null;
    target.tvSizeName = null;
    target.tvBeforeStock = null;
    target.tvAfterStock = null;
  }
}
