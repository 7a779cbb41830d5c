/*
 * Binds PluginCartFragment's place and edit switches by id and clears both fields on unbind.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginCartFragment_ViewBinding implements Unbinder {
  private PluginCartFragment target;

  @UiThread
  public PluginCartFragment_ViewBinding(PluginCartFragment target, View source) {
    this.target = target;

    // The id uses the capitalised place_Switch spelling, and the lookup throws if the layout does
    // not declare that exact id as a SwitchCompat.
    target.placeSwitch = Utils.findRequiredViewAsType(source, R.id.place_Switch, "field 'placeSwitch'", SwitchCompat.class);
    target.editSwitch = Utils.findRequiredViewAsType(source, R.id.edit_switch, "field 'editSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginCartFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeSwitch = null;
    target.editSwitch = null;
  }
}
