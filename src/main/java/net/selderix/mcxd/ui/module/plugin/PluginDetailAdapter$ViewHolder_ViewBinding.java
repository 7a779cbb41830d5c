/*
 * Fills a PluginDetailAdapter.ViewHolder's title text, check-mark image and row layout from one
 * row view, and clears those references on unbind. The adapter's bindView reads all three fields,
 * so the row layout has to supply each id.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginDetailAdapter.ViewHolder target;

  @UiThread
  public PluginDetailAdapter$ViewHolder_ViewBinding(PluginDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is absent from the
    // row view or holds another view type.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemChecked = Utils.findRequiredViewAsType(source, R.id.item_checked, "field 'itemChecked'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any repeated unbind throws at the check above instead
    // of running again.
    this.target = null;

    target.itemTitle = null;
    target.itemChecked = null;
    target.itemLayout = null;
  }
}
