/*
 * Finds the toolbar, list and bottom print bar in the source view and assigns them to the
 * activity's fields, throwing if any id is missing or has the wrong type. unbind clears the stored
 * target first, so a second call throws, and then sets the three fields to null.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;

import udesk.sdk.demo.R;

public class PrintStockChooseActivity_ViewBinding implements Unbinder {
  private PrintStockChooseActivity target;

  @UiThread
  public PrintStockChooseActivity_ViewBinding(PrintStockChooseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.listViewCompat = Utils.findRequiredViewAsType(source, R.id.listViewCompat, "field 'listViewCompat'", ListView.class);
    target.printStockBottomView = Utils.findRequiredViewAsType(source, R.id.printStockBottomView, "field 'printStockBottomView'", PrintStockBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintStockChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listViewCompat = null;
    target.printStockBottomView = null;
  }
}
