/*
 * Binds the tips screen's toolbar, recycler view and continue button from the source view, and
 * clears them on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ReturnProductTipsActivity_ViewBinding implements Unbinder {
  private ReturnProductTipsActivity target;

  @UiThread
  public ReturnProductTipsActivity_ViewBinding(ReturnProductTipsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnProductTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeat unbind throw at the check above.
    this.target = null;

    target.toolbar = null;
    target.rv = null;
    target.btnContinue = null;
  }
}
