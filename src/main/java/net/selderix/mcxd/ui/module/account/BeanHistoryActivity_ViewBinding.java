/*
 * Looks up the toolbar, recycler view and refresh layout in the source view and stores them in the
 * activity's fields. unbind() nulls those three fields, and after that the activity's getters
 * throw until the fields are bound again.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public final class BeanHistoryActivity_ViewBinding implements Unbinder {
  private BeanHistoryActivity target;

  @UiThread
  public BeanHistoryActivity_ViewBinding(BeanHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in its message.
    target.toolbarShadowCompat = Utils.findRequiredViewAsType(source, R.id.toolbarShadowCompat, "field 'toolbarShadowCompat'", ToolbarShadowCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    BeanHistoryActivity target = this.target;
    // Each binding object unbinds once. A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarShadowCompat = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
