/*
 * Attaches the single list view of PluginLanguageFragment from its layout and clears it on unbind.
 * The lookup fails, naming the field, if the id is missing or the view is not a ListView, and a
 * second unbind throws.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginLanguageFragment_ViewBinding implements Unbinder {
  private PluginLanguageFragment target;

  @UiThread
  public PluginLanguageFragment_ViewBinding(PluginLanguageFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
