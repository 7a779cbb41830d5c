/*
 * Binds a PluginAdapter.ViewHolder's image, name and arrow fields to the views of one list row,
 * and unbind clears all three.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

public class PluginAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginAdapter.ViewHolder target;

  @UiThread
  public PluginAdapter$ViewHolder_ViewBinding(PluginAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view has a different type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvName = null;
    target.arrow = null;
  }
}
