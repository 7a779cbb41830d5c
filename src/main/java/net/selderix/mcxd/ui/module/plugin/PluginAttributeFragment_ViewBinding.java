/*
 * Binds PluginAttributeFragment's attribute and edit switches to views by id, and unbind sets both
 * fields back to null.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public final class PluginAttributeFragment_ViewBinding implements Unbinder {
  private PluginAttributeFragment target;

  @UiThread
  public PluginAttributeFragment_ViewBinding(PluginAttributeFragment target, View source) {
    this.target = target;

    // Both lookups are required, so the fragment layout must declare attribute_switch and
    // edit_switch as SwitchCompat views or binding throws.
    target.attributeSwitch = Utils.findRequiredViewAsType(source, R.id.attribute_switch, "field 'attributeSwitch'", SwitchCompat.class);
    target.editSwitch = Utils.findRequiredViewAsType(source, R.id.edit_switch, "field 'editSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    PluginAttributeFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeSwitch = null;
    target.editSwitch = null;
  }
}
