/*
 * Assigns the single name field of an OrderFunctionAdapter.ViewHolder from the function_name view
 * and clears it on unbind; ButterKnife.bind in the holder constructor finds this class by its
 * name.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class OrderFunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFunctionAdapter.ViewHolder target;

  @UiThread
  public OrderFunctionAdapter$ViewHolder_ViewBinding(OrderFunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.function_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFunctionAdapter.ViewHolder target = this.target;
    // Calling unbind again after the target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
