/*
 * Assigns the three view fields of a PayBalanceLayout from children of the given source view and
 * sets them back to null on unbind. A second unbind throws.
 */
package net.selderix.mcxd.ui.widget.cash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

/**
 * 余额支付 ButterKnife
 */
public final class PayBalanceLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as already released.
   */
  private PayBalanceLayout target;

  @UiThread
  public PayBalanceLayout_ViewBinding(PayBalanceLayout target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not of the given type.
    target.rechargeButton = Utils.findRequiredViewAsType(source, R.id.button_recharge, "field 'rechargeButton'", StateButton.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'balanceTextView'", TextView.class);
    target.paymentPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'paymentPriceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PayBalanceLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.rechargeButton = null;
    target.balanceTextView = null;
    target.paymentPriceTextView = null;
  }
}
