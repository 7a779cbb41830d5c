/*
 * Attaches the two list views of PluginSearchModeFragment from its layout and clears them on
 * unbind. Each lookup fails, naming the field, if the id is missing or holds another view type.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginSearchModeFragment_ViewBinding implements Unbinder {
  private PluginSearchModeFragment target;

  @UiThread
  public PluginSearchModeFragment_ViewBinding(PluginSearchModeFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginSearchModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.lv = null;
    target.lv2 = null;
  }
}
