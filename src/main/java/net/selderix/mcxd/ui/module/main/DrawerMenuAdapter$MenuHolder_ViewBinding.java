/*
 * Fills the marker view and label of a drawer option row into DrawerMenuAdapter.MenuHolder and
 * nulls them on unbind.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class DrawerMenuAdapter$MenuHolder_ViewBinding implements Unbinder {
  private DrawerMenuAdapter.MenuHolder holder;

  @UiThread
  public DrawerMenuAdapter$MenuHolder_ViewBinding(DrawerMenuAdapter.MenuHolder holder, View view) {
    this.holder = holder;

    // The marker is looked up as a plain View, so any view type under that id is accepted, but a
    // missing id throws.
    holder.tagMark = Utils.findRequiredView(view, R.id.item, "field 'tagMark'");
    holder.textView = Utils.findRequiredViewAsType(view, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerMenuAdapter.MenuHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first makes a repeated unbind hit the exception above.
    this.holder = null;

    holder.tagMark = null;
    holder.textView = null;
  }
}
