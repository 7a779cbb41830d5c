/*
 * Butter Knife binding that puts the retry TextView into the activity and clears that field again
 * on unbind.
 */
package net.selderix.mcxd.ui.module.account.worktime;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class RemainWorkTimeActivity_ViewBinding implements Unbinder {
  private RemainWorkTimeActivity target;

  @UiThread
  public RemainWorkTimeActivity_ViewBinding(RemainWorkTimeActivity target, View source) {
    this.target = target;

    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemainWorkTimeActivity target = this.target;
    // The target is set to null on the first unbind, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retry = null;
  }
}
