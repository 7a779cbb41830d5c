/*
 * Binds SortLayout.ViewHolder's textView to the TextView with id text inside the row view, and
 * clears it again on unbind; a second unbind throws IllegalStateException because the target has
 * already been nulled.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class SortLayout$ViewHolder_ViewBinding implements Unbinder {
  private SortLayout.ViewHolder target;

  @UiThread
  public SortLayout$ViewHolder_ViewBinding(SortLayout.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortLayout.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
