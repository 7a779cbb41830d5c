/*
 * Binds the toolbar and the list of a SingleSelectedActivity to its fields, and unbind clears
 * them; unlike the other bindings here, the class is final and unbind is not marked CallSuper.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.R;

public final class SingleSelectedActivity_ViewBinding implements Unbinder {
  private SingleSelectedActivity target;

  @UiThread
  public SingleSelectedActivity_ViewBinding(SingleSelectedActivity target, View source) {
    this.target = target;

    // The toolbar view must be a ToolbarShadowCompat; another type or a missing id makes the
    // lookup throw.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarShadowCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
  }
}
