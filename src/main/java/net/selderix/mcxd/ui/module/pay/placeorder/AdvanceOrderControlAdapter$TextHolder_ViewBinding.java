/*
 * Attaches the single text view of a section row to AdvanceOrderControlAdapter.TextHolder and
 * detaches it on unbind.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class AdvanceOrderControlAdapter$TextHolder_ViewBinding implements Unbinder {
  private AdvanceOrderControlAdapter.TextHolder target;

  @UiThread
  public AdvanceOrderControlAdapter$TextHolder_ViewBinding(AdvanceOrderControlAdapter.TextHolder
      target, View source) {
    this.target = target;

    // The id comes from cn.udesk.R, the class named in the holder's own annotation; a row layout
    // lacking it, or holding a non-TextView there, throws here.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceOrderControlAdapter.TextHolder target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
