/*
 * Binds ChangeServerActivity's toolbar and lv fields to views found by id in the given root view,
 * and clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing or has
 * another type, naming the field in its message. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package net.selderix.mcxd.ui.module.debug;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ChangeServerActivity_ViewBinding implements Unbinder {
  private ChangeServerActivity target;

  @UiThread
  public ChangeServerActivity_ViewBinding(ChangeServerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv = null;
  }
}
