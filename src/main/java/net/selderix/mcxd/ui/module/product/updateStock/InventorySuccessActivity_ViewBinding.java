/*
 * Binds the views of an inventory-result screen into an InventorySuccessActivity and later
 * releases them. The constructor looks up twelve required views by id in the given root view and
 * assigns each one to the matching field of the target. unbind clears those same fields and works
 * only once per binding object.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public final class InventorySuccessActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null so that a second call can be
   * detected.
   */
  private InventorySuccessActivity target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is absent from source or the
   * view is not of the given class, and its message names the quoted field. A layout that drops
   * one of these ids therefore fails here, at bind time, rather than at a later use.
   */
  @UiThread
  public InventorySuccessActivity_ViewBinding(InventorySuccessActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCountedNum = Utils.findRequiredViewAsType(source, R.id.tv_counted_num, "field 'tvCountedNum'", TextView.class);
    target.tvUnCountedNum = Utils.findRequiredViewAsType(source, R.id.tv_uncounted_num, "field 'tvUnCountedNum'", TextView.class);
    target.tvEnterQuantity = Utils.findRequiredViewAsType(source, R.id.tv_enter_quantity, "field 'tvEnterQuantity'", TextView.class);
    target.tvEnterPrice = Utils.findRequiredViewAsType(source, R.id.tv_enter_price, "field 'tvEnterPrice'", TextView.class);
    target.tvReturnQuantity = Utils.findRequiredViewAsType(source, R.id.tv_return_quantity, "field 'tvReturnQuantity'", TextView.class);
    target.tvReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'tvReturnPrice'", TextView.class);
    target.descMiddleLayout = Utils.findRequiredViewAsType(source, R.id.desc_middle_layout, "field 'descMiddleLayout'", LinearLayout.class);
    target.descBottomLayout = Utils.findRequiredViewAsType(source, R.id.desc_bottom_layout, "field 'descBottomLayout'", LinearLayout.class);
    target.btPrint = Utils.findRequiredViewAsType(source, R.id.bt_print, "field 'btPrint'", Button.class);
    target.btHistory = Utils.findRequiredViewAsType(source, R.id.bt_history, "field 'btHistory'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    InventorySuccessActivity target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its bound views means nothing keeps those views
    // reachable through target after unbind.
    target.title = null;
    target.tvCountedNum = null;
    target.tvUnCountedNum = null;
    target.tvEnterQuantity = null;
    target.tvEnterPrice = null;
    target.tvReturnQuantity = null;
    target.tvReturnPrice = null;
    target.descMiddleLayout = null;
    target.descBottomLayout = null;
    target.btPrint = null;
    target.btHistory = null;
    target.btNext = null;
  }
}
