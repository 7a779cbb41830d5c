/*
 * Assigns LockAppTimeActivity's toolbar and list fields from the toolbar_shadow_compat and
 * recycler ids, and nulls both on unbind. Both lookups are required, so a layout lacking either id
 * fails at bind time.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

/**
 * 锁定应用时间
 */
public final class LockAppTimeActivity_ViewBinding implements Unbinder {
  private LockAppTimeActivity target;

  @UiThread
  public LockAppTimeActivity_ViewBinding(LockAppTimeActivity target, View source) {
    this.target = target;

    target.toolbarShadowCompat = Utils.findRequiredViewAsType(source, R.id.toolbar_shadow_compat, "field 'toolbarShadowCompat'", ToolbarShadowCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LockAppTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw instead of silently clearing twice.
    this.target = null;

    target.toolbarShadowCompat = null;
    target.recyclerView = null;
  }
}
