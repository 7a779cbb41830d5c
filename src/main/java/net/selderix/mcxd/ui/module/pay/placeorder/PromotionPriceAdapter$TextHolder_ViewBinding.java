/*
 * Binds a TextHolder to its row layout. The constructor finds the required text view under the
 * source view and stores it on the holder, and unbind clears it so the holder no longer refers to
 * that view.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class PromotionPriceAdapter$TextHolder_ViewBinding implements Unbinder {
  private PromotionPriceAdapter.TextHolder target;

  @UiThread
  public PromotionPriceAdapter$TextHolder_ViewBinding(PromotionPriceAdapter.TextHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming field 'textView' if the id is absent or
    // the view is not a TextView, so a wrong layout fails at bind time rather than leaving the
    // field null.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionPriceAdapter.TextHolder target = this.target;
    // Only one unbind is allowed: the first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
