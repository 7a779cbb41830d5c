/*
 * Binds CheckGoodsErrActivity's toolbar, hint text, delete text and list view to views in its
 * layout by id, and nulls them again on unbind.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import udesk.sdk.demo.R;

public final class CheckGoodsErrActivity_ViewBinding implements Unbinder {
  private CheckGoodsErrActivity target;

  @UiThread
  public CheckGoodsErrActivity_ViewBinding(CheckGoodsErrActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or holds a different view class, so the layout
    // must provide all four.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_hint, "field 'tipText'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CheckGoodsErrActivity target = this.target;
    // A second unbind throws instead of returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tipText = null;
    target.tvDelete = null;
    target.listView = null;
  }
}
