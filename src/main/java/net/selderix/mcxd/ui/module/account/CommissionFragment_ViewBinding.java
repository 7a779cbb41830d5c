/*
 * Fills the fragment's list and refresh layout fields from the source view, and clears them on
 * unbind. onViewCreated uses both fields, so binding has to happen before it runs.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public class CommissionFragment_ViewBinding implements Unbinder {
  private CommissionFragment target;

  @UiThread
  public CommissionFragment_ViewBinding(CommissionFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.refreshLayout = null;
  }
}
