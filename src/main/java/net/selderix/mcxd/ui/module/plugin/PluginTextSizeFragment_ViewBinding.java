/*
 * Binds the fragment's list view field from the given root view by id when constructed, and clears
 * that field again when unbind is called.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.selderix.mcxd.R;

public class PluginTextSizeFragment_ViewBinding implements Unbinder {
  private PluginTextSizeFragment target;

  @UiThread
  public PluginTextSizeFragment_ViewBinding(PluginTextSizeFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginTextSizeFragment target = this.target;
    // Unbind can run only once: target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
