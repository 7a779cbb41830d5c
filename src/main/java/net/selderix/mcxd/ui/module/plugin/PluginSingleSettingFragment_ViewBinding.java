/*
 * Attaches the switch, hint, title and comment views of PluginSingleSettingFragment from its
 * layout and clears them on unbind. Each lookup fails with the field name when the id is missing
 * or has another view type, so the layout must supply all four. Nulling target on unbind makes a
 * repeated unbind throw.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginSingleSettingFragment_ViewBinding implements Unbinder {
  private PluginSingleSettingFragment target;

  @UiThread
  public PluginSingleSettingFragment_ViewBinding(PluginSingleSettingFragment target, View source) {
    this.target = target;

    target.pluginSwitch = Utils.findRequiredViewAsType(source, R.id.plugin_switch, "field 'pluginSwitch'", SwitchCompat.class);
    target.pluginHint = Utils.findRequiredViewAsType(source, R.id.plugin_hint, "field 'pluginHint'", TextView.class);
    target.pluginTitle = Utils.findRequiredViewAsType(source, R.id.plugin_title, "field 'pluginTitle'", TextView.class);
    target.tvPluginComment = Utils.findRequiredViewAsType(source, R.id.tv_plugin_comment, "field 'tvPluginComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginSingleSettingFragment target = this.target;
    // Reached on a repeated unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginSwitch = null;
    target.pluginHint = null;
    target.pluginTitle = null;
    target.tvPluginComment = null;
  }
}
