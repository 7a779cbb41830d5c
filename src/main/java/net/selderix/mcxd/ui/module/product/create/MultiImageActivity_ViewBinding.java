/*
 * Looks up the tvAdd, toolbar and recyclerView views in the given root and assigns them to a
 * MultiImageActivity's fields, failing fast on a missing id or a wrong type. unbind nulls those
 * fields once; a second call throws IllegalStateException because the target reference is cleared
 * first.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public class MultiImageActivity_ViewBinding implements Unbinder {
  private MultiImageActivity target;

  @UiThread
  public MultiImageActivity_ViewBinding(MultiImageActivity target, View source) {
    this.target = target;

    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
