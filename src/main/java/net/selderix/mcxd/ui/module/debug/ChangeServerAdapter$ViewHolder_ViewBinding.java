/*
 * Connects a ChangeServerAdapter.ViewHolder's itemTitle and itemChecked fields to the TextView and
 * ImageView found by id in one row view, and nulls them on unbind. Both ids must be present in
 * that row view with those types, or the lookup fails and names the field. The target is dropped
 * before the fields are cleared, so a second unbind throws instead of clearing twice.
 */
package net.selderix.mcxd.ui.module.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ChangeServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeServerAdapter.ViewHolder target;

  @UiThread
  public ChangeServerAdapter$ViewHolder_ViewBinding(ChangeServerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemChecked = Utils.findRequiredViewAsType(source, R.id.item_checked, "field 'itemChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeServerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemChecked = null;
  }
}
