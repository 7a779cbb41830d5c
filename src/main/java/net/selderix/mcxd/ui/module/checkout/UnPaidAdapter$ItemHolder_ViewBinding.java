/*
 * Connects the eight views of an unpaid-order row to UnPaidAdapter.ItemHolder fields and releases
 * them on unbind. UnPaidAdapter.bindView and its click handlers read these fields, so they hold
 * views only between construction and unbind.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.R;

public class UnPaidAdapter$ItemHolder_ViewBinding implements Unbinder {
  private UnPaidAdapter.ItemHolder target;

  @UiThread
  public UnPaidAdapter$ItemHolder_ViewBinding(UnPaidAdapter.ItemHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed: the row layout must hold each id with the matching
    // widget class (RelativeLayout, AppCompatCheckBox, TextView, IconTextView) or construction
    // throws.
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", RelativeLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", AppCompatCheckBox.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'mRecharge'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPaidAdapter.ItemHolder target = this.target;
    // After the first unbind target is null, so calling unbind again throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mCheckbox = null;
    target.mId = null;
    target.mTotalMoney = null;
    target.mTime = null;
    target.mRecharge = null;
    target.mStatus = null;
    target.mDetail = null;
  }
}
