/*
 * Connects the activity's six view fields to views under a given root: the constructor looks up
 * each id and casts it, and unbind clears the fields again. unbind works once after construction;
 * a second call throws.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;

public class PrintStockChooseTypeActivity_ViewBinding implements Unbinder {
  private PrintStockChooseTypeActivity target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type;
   * findRequiredViewAsType throws when a required view is missing, with the quoted field name in
   * the message.
   */
  @UiThread
  public PrintStockChooseTypeActivity_ViewBinding(PrintStockChooseTypeActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatImageView.class);
    target.itemAll = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'itemAll'", RelativeLayout.class);
    target.designationProduct = Utils.findRequiredViewAsType(source, R.id.designation_product, "field 'designationProduct'", RelativeLayout.class);
    target.listViewCompat = Utils.findRequiredViewAsType(source, R.id.listViewCompat, "field 'listViewCompat'", ListView.class);
    target.printStockBottomView = Utils.findRequiredViewAsType(source, R.id.printStockBottomView, "field 'printStockBottomView'", PrintStockBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintStockChooseTypeActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity keeps no view references after unbind.
    target.toolbar = null;
    target.checkbox = null;
    target.itemAll = null;
    target.designationProduct = null;
    target.listViewCompat = null;
    target.printStockBottomView = null;
  }
}
