/*
 * Attaches the toolbar from an inflated layout to PluginDetailActivity and detaches it again; the
 * constructor fills the field and unbind clears it.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginDetailActivity_ViewBinding implements Unbinder {
  private PluginDetailActivity target;

  @UiThread
  public PluginDetailActivity_ViewBinding(PluginDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginDetailActivity target = this.target;
    // Clearing target first makes each binding single-use: a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
