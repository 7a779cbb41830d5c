/*
 * Binds the date text view of an UnPaidAdapter section header and clears it on unbind.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class UnPaidAdapter$SectionHolder_ViewBinding implements Unbinder {
  private UnPaidAdapter.SectionHolder target;

  @UiThread
  public UnPaidAdapter$SectionHolder_ViewBinding(UnPaidAdapter.SectionHolder target, View source) {
    this.target = target;

    // Required lookup: the header layout must contain tv_date as a TextView or this throws.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPaidAdapter.SectionHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
