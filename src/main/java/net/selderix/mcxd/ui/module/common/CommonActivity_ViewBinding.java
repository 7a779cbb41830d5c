/*
 * Binds the toolbar and the fragment container of a CommonActivity to its fields, and unbind sets
 * them back to null; a second unbind throws because the target has already been cleared.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The container is cast to FrameLayout; a missing view or a view of another type makes the
    // lookup throw.
    target.content = Utils.findRequiredViewAsType(source, R.id.container, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
  }
}
