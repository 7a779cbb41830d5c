/*
 * Fills AppLockDialog's cancel and confirm fields from a view tree and nulls them again on unbind.
 * Each lookup is required, so a layout that lacks either id, or holds a non-TextView there, fails
 * at bind time.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class AppLockDialog_ViewBinding implements Unbinder {
  private AppLockDialog target;

  @UiThread
  public AppLockDialog_ViewBinding(AppLockDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockDialog target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.confirm = null;
  }
}
